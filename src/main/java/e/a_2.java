package e;

import android.content.Context;
import android.content.Intent;

import p2.i_2;

/** Describes how an activity is started for a result and how that result is read back. */
public abstract class a_2 {

    /** Result that is available without starting an activity. */
    public static final class a_3 {
        private final Object a;

        public a_3(Object value) {
            this.a = value;
        }

        public final Object a() {
            return a;
        }
    }

    /** Builds the intent that starts the activity. */
    public abstract Intent a(Context context, Object obj);

    /** Converts the activity's result code and data into the result. */
    public abstract Object c(int i, Intent intent);

    /** Returns a result right away when no activity has to be started, else null. */
    public a_3 b(Context context, Object obj) {
        // The base version never answers early, so the activity is always started unless a
        // subclass overrides this.
        i_2.e(context, "context");
        // Null means no result is known yet and the activity has to be started.
        return null;
    }
}
