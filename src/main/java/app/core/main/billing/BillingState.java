package app.core.main.billing;

/**
 * What the store says about the user: premium (remove ads bought) or not.
 */
public class BillingState {

    public final boolean premium;

    /**
     * Immutable: a new answer from the store needs a new BillingState.
     */
    public BillingState(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    public String toString() {
        return "BillingState{premium=" + premium + '}';
    }
}
