package androidx.databinding;

/**
 * The component interface the data-binding runtime and the binding classes name. The app's two
 * data-binding layouts use no binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
