/*
 * Mutable currency code and amount; amount is a double that defaults to 0.
 */
package app.ui.items;

public class PriceInfo {

    public String currencyCode;
    public double amount;
}
