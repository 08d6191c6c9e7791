package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link AppRequestBuilder}s and wraps request options in
 * {@link AppRequestOptions}.
 */
public class AppRequestManager extends RequestManager {

  public AppRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * Options that are not already AppRequestOptions are copied into a new one before storing, so
   * later option calls return the app type.
   */
  @Override
  public void setRequestOptions(RequestOptions requestOptions) {
    AppRequestOptions options;
    if (requestOptions instanceof AppRequestOptions) {
      options = ((AppRequestOptions)requestOptions);
    } else {
      options = new AppRequestOptions().apply(requestOptions);
    }
    super.setRequestOptions(options);
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    // Drawable requests go through as, so they always produce an AppRequestBuilder.
    return (AppRequestBuilder<Drawable>) as(Drawable.class);
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public AppRequestBuilder<Drawable> load(Uri uri) {
    // Starts from a Drawable builder and sets the Uri as its model.
    RequestBuilder<Drawable> builder = this.asDrawable();
    builder.load(uri);
    return (AppRequestBuilder<Drawable>) builder;
  }

  /**
   * Every resource class gets a new AppRequestBuilder tied to this manager.
   */
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

}
