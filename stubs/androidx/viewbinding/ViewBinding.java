// Stand-in for androidx.viewbinding (the databinding library's runtime, not served by Maven Central):
// only what the binding classes under com.qh.light.databinding call.
package androidx.viewbinding;

import android.view.View;

/** A class generated for a layout, holding its root view. */
public interface ViewBinding {
    View getRoot();
}
