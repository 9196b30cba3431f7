// Stand-in for the androidx view binding runtime, which no registry here serves: the one call
// the app's bindings make of it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
