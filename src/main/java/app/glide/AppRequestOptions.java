/*
 * Options subclass used by AppRequestManager.p, which wraps any options object of another type
 * with new AppRequestOptions().b(...). Nearly every override calls the superclass and casts back
 * to AppRequestOptions so chained calls keep this type.
 */
package app.glide;

import d.d.a.n.m_2;
import d.d.a.n.n;
import d.d.a.n.s;
import d.d.a.n.u.k_2;
import d.d.a.n.w.c.l_2;
import d.d.a.r.a_2;
import d.d.a.r.f_2;

/** Request options that {@link AppRequestManager} applies to its requests. */
public final class AppRequestOptions extends f_2 implements Cloneable {

  /**
   * Passes the other options to super.b and returns the result as AppRequestOptions;
   * AppRequestManager uses this to turn any options object into this type.
   */
  @Override
  public AppRequestOptions b(a_2<?> options) {
    return (AppRequestOptions) super.b(options);
  }

  @Override
  public a_2 e_5() {
    return (AppRequestOptions) super.e_5();
  }

  @Override
  public a_2 c() {
    return (AppRequestOptions) super.c();
  }

  @Override
  public a_2 d() {
    return (AppRequestOptions) super.d();
  }

  @Override
  public a_2 t(m_2 compressionFormat) {
    return (AppRequestOptions) super.t(compressionFormat);
  }

  @Override
  public a_2 h(l_2 downsampleStrategy) {
    return (AppRequestOptions) super.h(downsampleStrategy);
  }

  @Override
  public a_2 s(n option, Object value) {
    return (AppRequestOptions) super.s(option, value);
  }

  @Override
  public a_2 i() {
    return (AppRequestOptions) super.i();
  }

  /**
   * Sets field w to true and returns this, with no superclass call.
   */
  @Override
  public a_2 k() {
    w = true;
    return this;
  }

  @Override
  public a_2 l() {
    return (AppRequestOptions) super.l();
  }

  @Override
  public a_2 f(Class decodeClass) {
    return (AppRequestOptions) super.f(decodeClass);
  }

  @Override
  public a_2 g(k_2 strategy) {
    return (AppRequestOptions) super.g(strategy);
  }

  @Override
  public a_2 z(boolean sizeMultiplier) {
    return (AppRequestOptions) super.z(sizeMultiplier);
  }

  @Override
  public a_2 m() {
    return (AppRequestOptions) super.m();
  }

  @Override
  public a_2 n() {
    return (AppRequestOptions) super.n();
  }

  @Override
  public a_2 q(d.d.a.f_2 priority) {
    return (AppRequestOptions) super.q(priority);
  }

  @Override
  public a_2 p(int overrideWidth, int overrideHeight) {
    return (AppRequestOptions) super.p(overrideWidth, overrideHeight);
  }

  @Override
  public a_2 u(boolean isCacheable) {
    return (AppRequestOptions) super.u(isCacheable);
  }

  /**
   * Skips super.v and passes the transformation to w with true.
   */
  @Override
  public a_2 v(s transformation) {
    return (AppRequestOptions) w(transformation, true);
  }

  /**
   * Delegates to e_5, so clone() and e_5 produce the same kind of copy; the result is returned as
   * Object.
   */
  @Override
  public Object clone() {
    return (AppRequestOptions) super.e_5();
  }
}
