/*
 * Exposes an integer priority and a comparator that sorts lower values first.
 */
package app.async;

import java.util.Comparator;

public interface Prioritized {

    Comparator<Prioritized> BY_PRIORITY = Comparators::compareByPriority;

    int getPriority();
}
