package app.glide;

import android.content.Context;
import android.net.Uri;

import d.d.a.f_2;
import d.d.a.i_2;
import d.d.a.j_2;
import d.d.a.n.m_2;
import d.d.a.n.n;
import d.d.a.n.s;
import d.d.a.n.u.k_2;
import d.d.a.n.w.c.l_2;
import d.d.a.r.a_2;
import d.d.a.r.e_2;

/**
 * Request builder created by {@link AppRequestManager}.
 */
public class AppRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {

  public AppRequestBuilder(
      d.d.a.c_2 glide,
      j_2 requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Delegates to C_2 rather than super.b, so merging options follows the builder's own C_2
   * override.
   */
  @Override
  public a_2 b(a_2 options) {
    return (AppRequestBuilder<TranscodeType>) super.C_2(options);
  }

  /**
   * Copies through the overridden clone(), so the copy is an AppRequestBuilder too.
   */
  @Override
  public a_2 e_5() {
    return clone();
  }

  @Override
  public a_2 d() {
    return (AppRequestBuilder<TranscodeType>) super.d();
  }

  @Override
  public a_2 t(m_2 compressionFormat) {
    return (AppRequestBuilder<TranscodeType>) super.t(compressionFormat);
  }

  @Override
  public a_2 h(l_2 downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
  }

  @Override
  public a_2 s(n option, Object value) {
    return (AppRequestBuilder<TranscodeType>) super.s(option, value);
  }

  @Override
  public a_2 i() {
    return (AppRequestBuilder<TranscodeType>) super.i();
  }

  @Override
  public a_2 l() {
    return (AppRequestBuilder<TranscodeType>) super.l();
  }

  @Override
  public a_2 f(Class decodeClass) {
    return (AppRequestBuilder<TranscodeType>) super.f(decodeClass);
  }

  @Override
  public a_2 g(k_2 strategy) {
    return (AppRequestBuilder<TranscodeType>) super.g(strategy);
  }

  @Override
  public a_2 z(boolean sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.z(sizeMultiplier);
  }

  @Override
  public a_2 m() {
    return (AppRequestBuilder<TranscodeType>) super.m();
  }

  @Override
  public a_2 n() {
    return (AppRequestBuilder<TranscodeType>) super.n();
  }

  @Override
  public a_2 q(f_2 priority) {
    return (AppRequestBuilder<TranscodeType>) super.q(priority);
  }

  @Override
  public a_2 p(int overrideWidth, int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.p(overrideWidth, overrideHeight);
  }

  @Override
  public a_2 u(boolean isCacheable) {
    return (AppRequestBuilder<TranscodeType>) super.u(isCacheable);
  }

  /**
   * Skips super.v and passes the transformation to w with true; the result is cast back like the
   * other overrides.
   */
  @Override
  public a_2 v(s transformation) {
    return (AppRequestBuilder<TranscodeType>) w(transformation, true);
  }

  @Override
  public i_2 C_2(a_2 requestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.C_2(requestOptions);
  }

  /**
   * Returns this rather than the superclass's return value, so the chain stays on this builder.
   */
  @Override
  public i_2 A(e_2 requestListener) {
    super.A(requestListener);
    return this;
  }

  @Override
  public i_2 I(Object model) {
    I = model;
    L = true;
    return this;
  }

  @Override
  public i_2 H(Uri uri) {
    I = uri;
    L = true;
    return this;
  }

}
