// Stand-in for AndroidX Core's ContextCompat (obfuscated name kept as called): a(context,
// permission) is checkSelfPermission, handed on to the framework Context.
package androidx.core.content;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
