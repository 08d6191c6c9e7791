package app.glide;

import android.content.Context;
import android.net.Uri;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder created by {@link AppRequestManager}.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Built only by AppRequestManager.d, which passes its own glide instance and context.
   */
  public AppRequestBuilder(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressionFormat) {
    return (AppRequestBuilder<TranscodeType>) super.encodeFormat(compressionFormat);
  }

  @Override
  public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public AppRequestBuilder<TranscodeType> fitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(decodeClass);
  }

  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(sizeMultiplier);
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public AppRequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public AppRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * Returns this after the superclass call, so the builder type survives chaining regardless of
   * what super returns.
   */
  @Override
  public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    super.addListener(requestListener);
    return this;
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Uri uri) {
    return (AppRequestBuilder<TranscodeType>) super.load(uri);
  }

}
