package screenshot.billing;

/**
 * A product of the store as the screens show it.
 */
public class Product {

    /**
     * The store's product id; GoogleProduct fills it with the sku.
     */
    public final String id;
    public final String title;
    public final String description;

    public Product(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
