// Stand-in for AndroidX Core's ViewCompat: setBackgroundTintList hands on to the framework View.
package androidx.core.view;

import android.content.res.ColorStateList;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setBackgroundTintList(View view, ColorStateList tintList) {
        view.setBackgroundTintList(tintList);
    }
}
