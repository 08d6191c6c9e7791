package app.function;

/**
 * Called once for each observer of an {@link app.async.ObserverList}.
 */
public interface ObserverConsumer<T> {

  /**
   * Declares Exception, so every caller must catch it or pass it on.
   */
  void consume(T observer) throws Exception;
}
