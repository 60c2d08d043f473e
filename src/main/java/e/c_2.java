package e;

import android.content.Context;
import android.content.Intent;

import p2.e_2;
import p2.i_2;

public final class c_2 extends e.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(e_2 marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object obj) {
        return d(context, (Intent) obj);
    }

    public Intent d(Context context, Intent intent) {
        i_2.e(context, "context");
        i_2.e(intent, "input");
        // The caller's intent is used unchanged to start the activity.
        return intent;
    }

    @Override
    public d.a_2 c(int i, Intent intent) {
        // The result code and data are passed back as they are, without conversion.
        return new d.a_2(i, intent);
    }
}
