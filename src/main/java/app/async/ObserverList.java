/*
 * Keeps observers in the collection the subclass passes in and calls each one through a consumer,
 * logging every add and removal. Order and duplicates depend on that collection.
 */
package app.async;

import java.util.Collection;

import app.function.ObserverConsumer;
import timber.log.Timber;

public abstract class ObserverList<T> {

    public final Collection<T> observers;

    public ObserverList(Collection<T> observers) {
        this.observers = observers;
    }

    public void addObserver(T observer) {
        this.observers.add(observer);

        Timber.d("%s added observer=%s", getClass().getSimpleName(), observer.getClass().getSimpleName());
    }

    public void removeObserver(T observer) {
        this.observers.remove(observer);

        Timber.d("%s removed observer=%s", getClass().getSimpleName(), observer.getClass().getSimpleName());
    }

    /**
     * Each observer's call is wrapped on its own, so an exception from one observer is logged as a
     * warning and the remaining observers are still reached.
     */
    public void dispatch(ObserverConsumer<T> consumer) {
        for (T observer : this.observers) {
            try {
                consumer.consume(observer);
            } catch (Exception e) {
                Timber.w(e, "consumer=%s.consume failed for observer=%s", consumer.getClass().getSimpleName(), observer.getClass().getSimpleName());
            }
        }
    }
}
