package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.d.a.i_2;
import d.d.a.j_2;
import d.d.a.o.h_2;
import d.d.a.o.m_2;
import d.d.a.r.f_2;

/**
 * Request manager that creates {@link AppRequestBuilder}s and wraps request options in
 * {@link AppRequestOptions}.
 */
public class AppRequestManager extends j_2 {

  public AppRequestManager(d.d.a.c_2 glide, h_2 lifecycle,
      m_2 requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * Options that are not already AppRequestOptions are copied into a new one before storing, so
   * later option calls return the app type.
   */
  @Override
  public void p(f_2 requestOptions) {
    AppRequestOptions options;
    if (requestOptions instanceof AppRequestOptions) {
      options = ((AppRequestOptions)requestOptions);
    } else {
      options = new AppRequestOptions().b(requestOptions);
    }
    super.p(options);
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public i_2 j() {
    return (AppRequestBuilder) super.j();
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public i_2 k() {
    // Drawable requests go through d, so they always produce an AppRequestBuilder.
    return (AppRequestBuilder) d(Drawable.class);
  }

  /** Returns the {@link AppRequestBuilder} instance. */
  @Override
  public i_2 m(Uri uri) {
    // Starts from a Drawable builder and sets the Uri as its model.
    i_2 builder = this.k();
    builder.H(uri);
    return (AppRequestBuilder) builder;
  }

  /**
   * Every resource class gets a new AppRequestBuilder tied to this manager.
   */
  @Override
  public i_2 d(Class resourceClass) {
    return new AppRequestBuilder<>(d_5, this, resourceClass, e);
  }

}
