// Stand-in for the androidx.databinding runtime (not served here).
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    /**
     * Empty body, unlike the library's constructor, which keeps the root view and binding
     * component and sets up its field observers.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    }
}
