/*
 * Replacement for the data-binding runtime (android.databinding:library), which no registry
 * serves. The component is only handed through; the default one is null.
 */
package android.databinding;

public interface DataBindingComponent {
}
