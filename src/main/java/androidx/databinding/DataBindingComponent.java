package androidx.databinding;

/**
 * The app's binding component type. No layout of this app uses an instance binding adapter, so it
 * declares no getters; bindings are created with a null (default) component.
 */
public interface DataBindingComponent {
}
