// Stand-in for the androidx data-binding runtime (not served): the component type the generated
// bindings pass around. The app's layouts bind no adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
