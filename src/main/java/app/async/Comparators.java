package app.async;

public final class Comparators {

    /**
     * Negative when first has the lower priority value, so ascending order puts lower values first.
     */
    public static int compareByPriority(Prioritized first, Prioritized second) {
        return first.getPriority() - second.getPriority();
    }
}
