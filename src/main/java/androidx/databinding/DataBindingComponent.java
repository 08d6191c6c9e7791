package androidx.databinding;

/**
 * The component interface the binding compiler writes for the app; the runtime names it but does
 * not ship it. The app declares no binding adapters that need an instance, so it is empty.
 */
public interface DataBindingComponent {
}
