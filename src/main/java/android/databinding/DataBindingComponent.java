// Stand-in for the file the data binding compiler generates (the compiler is not to be had here).
package android.databinding;

/**
 * Declares no members, so it carries nothing to the bindings.
 */
public interface DataBindingComponent {
}
