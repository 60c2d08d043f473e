// Stand-in for the User Messaging Platform's ConsentInformation (obfuscated name kept as called):
// b(...) (requestConsentInfoUpdate) reports success at once; a() (canRequestAds) is true.
package b2;

import android.app.Activity;

public final class c_2 {
    /** Success listener of the consent update. */
    public interface b_2 {
        void a();
    }

    /** Failure listener of the consent update. */
    public interface a_2 {
        void a(e_2 formError);
    }

    c_2() {
    }

    public void b(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        onSuccess.a();
    }

    public boolean a() {
        return true;
    }
}
