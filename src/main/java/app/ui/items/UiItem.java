/*
 * Mutable record of a UI element; static factories each preset one type string, and setId chains.
 */
package app.ui.items;

public class UiItem {
    public String id;
    public String name;
    public String type;

    public PriceInfo price;

    public UiItem() {}

    public static UiItem button() {
        UiItem result = new UiItem();
        result.type = "button";
        return result;
    }

    public static UiItem alertDialogButton() {
        UiItem result = new UiItem();
        result.type = "alert_dialog_button";
        return result;
    }

    public static UiItem navigationIcon() {
        UiItem result = new UiItem();
        // Unlike the other factories, this type string is camelCase rather than snake_case.
        result.type = "navigationIcon";
        return result;
    }


    public static UiItem menuItem() {
        UiItem result = new UiItem();
        result.type = "menu_item";
        return result;
    }

    public static UiItem preference() {
        UiItem result = new UiItem();
        result.type = "preference";
        return result;
    }

    /**
     * Returns this so calls chain, e.g. UiItem.button().setId("ok") gives type "button", id "ok".
     */
    public UiItem setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        // Category, variant, brand and value are literal nulls and always print as 'null'; price
        // uses Object's default toString since PriceInfo overrides none.
        return "Item{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", type='" + type + '\'' +
            ", category='" + null + '\'' +
            ", variant='" + null + '\'' +
            ", brand='" + null + '\'' +
            ", price=" + price +
            ", value='" + null + '\'' +
            '}';
    }
}
