// Stand-in for com.android.databinding:viewbinding, which no registry here serves:
// android.databinding.ViewDataBinding implements this one-method interface.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
