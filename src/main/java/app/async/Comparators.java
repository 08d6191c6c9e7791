package app.async;

public final class Comparators {

    /**
     * Negative when p1 has the lower priority value, so ascending order puts lower values first.
     */
    public static int compareByOrder(Prioritized p1, Prioritized p2) {
        return p1.getPriority() - p2.getPriority();
    }
}
