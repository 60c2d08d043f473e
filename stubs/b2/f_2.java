// Stand-in for the User Messaging Platform's UserMessagingPlatform (obfuscated name kept as
// called): a(context) gives the consent information; b(activity, listener) (load and show the
// consent form if required) reports no error at once.
package b2;

import android.app.Activity;
import android.content.Context;

public final class f_2 {
    /** Told when the consent form is done: null means no error. */
    public interface a_2 {
        void a(e_2 formError);
    }

    private f_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    public static void b(Activity activity, a_2 listener) {
        listener.a(null);
    }
}
