/*
 * Lets the user build an ARGB color from four sliders and shows it on a preview card.
 * onFinishInflate binds each slider to a ProgressListener that calls a per-channel handler. The
 * handler rebuilds the color from the new value plus the other three sliders' current progress,
 * then repaints the preview. setColor and setInitialColor load a color into the sliders, and the
 * getters read it back from slider progress.
 */
package com.tools.screenshot.capture.screenrecorder.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.google.android.material.card.MaterialCardView;
import com.tools.screenshot.R;

public class ColorPickerView extends ConstraintLayout {

  public MaterialCardView previewCard;
  public AppCompatSeekBar redSlider;
  public AppCompatSeekBar blueSlider;
  public AppCompatSeekBar greenSlider;
  /**
   * Slider progress is passed straight to Color.argb, so each slider's range has to stay within 0
   * to 255.
   */
  public AppCompatSeekBar opacitySlider;

  public ColorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    previewCard = findViewById(R.id.preview_color);
    redSlider = findViewById(R.id.red_slider);
    redSlider.setOnSeekBarChangeListener(new ProgressListener(this::onRedChanged));
    greenSlider = findViewById(R.id.green_slider);
    greenSlider.setOnSeekBarChangeListener(new ProgressListener(this::onGreenChanged));
    blueSlider = findViewById(R.id.blue_slider);
    blueSlider.setOnSeekBarChangeListener(new ProgressListener(this::onBlueChanged));
    opacitySlider = findViewById(R.id.opacity_slider);
    opacitySlider.setOnSeekBarChangeListener(new ProgressListener(this::onOpacityChanged));
  }

  /**
   * Takes opacity from the color's own alpha. Example: 0x80FF0000 sets opacity 128, red 255, green
   * 0 and blue 0, a half-transparent red.
   */
  public void setInitialColor(int color) {
    int opacity = Color.alpha(color);
    setColor(opacity, color);
  }

  /**
   * The alpha inside color is ignored; opacity comes only from the first argument.
   */
  public void setColor(int opacity, int color) {
    opacitySlider.setProgress(opacity);
    redSlider.setProgress(Color.red(color));
    greenSlider.setProgress(Color.green(color));
    blueSlider.setProgress(Color.blue(color));
    // setProgress fires listeners only for sliders whose value changed, and each of them sees
    // partly updated neighbours, so this final call makes the preview match all four sliders.
    updateColor(opacitySlider.getProgress(), redSlider.getProgress(), greenSlider.getProgress(), blueSlider.getProgress());
  }

  public final void onOpacityChanged(Integer opacity) {
    updateColor(opacity, redSlider.getProgress(), greenSlider.getProgress(), blueSlider.getProgress());
  }

  public final void onRedChanged(Integer red) {
    updateColor(opacitySlider.getProgress(), red, greenSlider.getProgress(), blueSlider.getProgress());
  }

  public final void onGreenChanged(Integer green) {
    updateColor(opacitySlider.getProgress(), redSlider.getProgress(), green, blueSlider.getProgress());
  }

  public final void onBlueChanged(Integer blue) {
    updateColor(opacitySlider.getProgress(), redSlider.getProgress(), greenSlider.getProgress(), blue);
  }

  public final void updateColor(int opacity, int red, int green, int blue) {
    int color = Color.argb(opacity, red, green, blue);
    previewCard.setCardBackgroundColor(color);
  }

  public int getColor() {
    return Color.argb(opacitySlider.getProgress(),
            redSlider.getProgress(),
            greenSlider.getProgress(),
            blueSlider.getProgress());
  }

  public int getOpacity() {
    return opacitySlider.getProgress();
  }

  /**
   * Same channels as getColor but fully opaque, because Color.rgb sets alpha to 255.
   */
  public int getRgbColor() {
    return Color.rgb(redSlider.getProgress(), greenSlider.getProgress(), blueSlider.getProgress());
  }

  public static class ProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final Consumer<Integer> callback;

    private ProgressListener(Consumer<Integer> callback) {
      this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      callback.accept(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
  }
}
