package android.databinding;

/**
 * The component the bindings take; this app binds no adapters through it, so it is empty.
 */
public interface DataBindingComponent {
}
