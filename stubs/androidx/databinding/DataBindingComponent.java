// Stand-in for the androidx data-binding runtime (databinding-runtime is not served on Maven Central).
package androidx.databinding;

/**
 * Passed to the bindings as they are built. The app's binding adapters are all static, so it
 * has no getters, and DataBindingUtil passes null.
 */
public interface DataBindingComponent {
}
