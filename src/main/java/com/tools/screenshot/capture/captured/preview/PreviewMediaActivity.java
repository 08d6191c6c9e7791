/*
 * Shows a just-captured image or video as a card with open, edit, share and delete actions, and
 * adds the media to the media store once. Callers start it through the static helpers, which wrap
 * a PreviewMediaInput into the intent. onCreate unwraps that input, wires the binding's views to
 * the media type's actions and gives the ad presenter a reference to this activity. The view model
 * comes from the injected factory and holds the deleter, the delete callback, the save task
 * factory and the inserted result, so the click handlers and the insert step share it.
 */
package com.tools.screenshot.capture.captured.preview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tools.screenshot.billing.Billing;
import com.tools.screenshot.common.BaseActivity;

import app.core.main.capture.captured.preview.PreviewMediaType;
import app.core.main.capture.captured.preview.PreviewMediaViewModel;
import app.core.main.databinding.ActivityPreviewMediaBinding;
import app.shared.android.lib.ui.viewmodel.ViewModelFactory;
import app.media.MediaType;
import app.media.task.BitmapSaveTaskFactory;
import app.media.task.MediaInsertTask;
import app.async.Task;
import common.util.view.image.ImageViewUtils;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class PreviewMediaActivity extends BaseActivity {

    /**
     * Key under which createIntent stores the wrapped input and onCreate reads it back, so both
     * sides must use this same key.
     */
    private static final String EXTRA_MEDIA = "media";

    @Inject
    public Billing billing;

    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Assigned at the start of onCreate from viewModelFactory. The delete handler and the insert
     * step both read it.
     */
    public PreviewMediaViewModel viewModel;

    @Inject
    public PreviewNativeAdPresenter nativeAdPresenter;

    public PreviewMediaInput previewMediaInput;

    public ActivityPreviewMediaBinding binding;

    public static void startImagePreview(Context context, Uri uri) {
        context.startActivity(createIntent(context, PreviewMediaInput.image(uri)));
    }

    public static void startVideoPreview(Context context, Uri uri) {
        context.startActivity(createIntent(context, PreviewMediaInput.video(uri)));
    }

    public static void startVideoPreviewFromService(Service service, Uri uri) {
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, because there
        // is no calling task for it to join.
        service.startActivity(createIntent(service, PreviewMediaInput.video(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Parcels.wrap turns the plain input into a Parcelable so it can travel as an intent extra,
     * and onCreate reverses it with Parcels.unwrap.
     */
    public static Intent createIntent(Context context, PreviewMediaInput previewMediaInput) {
        return new Intent(context, PreviewMediaActivity.class)
                .putExtra(EXTRA_MEDIA, Parcels.wrap(previewMediaInput));
    }

    public static void startImagePreviewFromService(Service service, Uri uri) {
        service.startActivity(createIntent(service, PreviewMediaInput.image(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onDeleteClick(View view) {
        Context context = view.getContext();
        Uri uri = previewMediaInput.getUri();
        // The deletion runs as a task whose outcome goes to the view model's deleteCallback, so
        // the view model handles the result.
        Task<Void> deleteTask = viewModel.mediaDeleter.delete(uri);
        deleteTask.setCallback(viewModel.deleteCallback);
        deleteTask.execute(context);
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = viewModelFactory.get(this, PreviewMediaViewModel.class);
    viewModel.observe(this, this);
    // Register the presenter with this activity's lifecycle registry
    getLifecycle().addObserver(nativeAdPresenter);
    // The presenter reads this reference in its own onCreate and when it shows the ad, and clears
    // it in onDestroy.
    nativeAdPresenter.activity = this;
    previewMediaInput = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_MEDIA));
    Timber.d("previewMediaInput=%s", previewMediaInput);

    // The click listeners below, and the presenter's nativeAdContainer, are all reached through
    // this binding, so it is inflated before any of them is used.
    binding = ActivityPreviewMediaBinding.inflate(LayoutInflater.from(this));

    setContentView(binding.getRoot());

    ImageViewUtils.setImage(binding.playIcon, previewMediaInput.getPreviewMediaType().getIconResId());
    binding.mediaCard.setOnClickListener(v -> {
      previewMediaInput.getPreviewMediaType().open(v.getContext(), previewMediaInput.getUri());
      // Opening and editing hand off to another screen and then close the preview, while sharing
      // leaves it open.
      finish();
    });
    binding.editVideoAction.setOnClickListener(v -> {
      previewMediaInput.getPreviewMediaType().edit(this, previewMediaInput.getUri());
      finish();
    });
    binding.shareVideoAction.setOnClickListener(v -> previewMediaInput.getPreviewMediaType().share(this, previewMediaInput.getUri()));
    binding.deleteAction.setOnClickListener(this::onDeleteClick);

    Glide.with(this).load(previewMediaInput.getUri()).centerCrop().into(binding.mediaThumbnail);

    // Insert the media only while the view model holds no inserted media yet
    // This guard skips a second insert when the view model already holds an inserted result, for
    // example when it outlives a recreated activity.
    if (viewModel.insertedMedia == null) {
      PreviewMediaType previewMediaType = previewMediaInput.getPreviewMediaType();
      MediaType mediaType = previewMediaType.getMediaType();
      BitmapSaveTaskFactory taskFactory = viewModel.taskFactory;
      Uri uri = previewMediaInput.getUri();
      // The insert runs as a future, and its result is passed to viewModel.onMediaInserted on the
      // UI thread executor, so the view model is updated on the main thread.
      new MediaInsertTask(taskFactory.mediaStore, uri, mediaType).toFuture()
          .onSuccess(result -> viewModel.onMediaInserted(previewMediaType, result.getResult()), bolts.Task.UI_THREAD_EXECUTOR);
    }
  }
}
