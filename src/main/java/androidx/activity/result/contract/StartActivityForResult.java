/*
 * Passes an intent the caller built straight through to start an activity, and wraps whatever
 * comes back in an ActivityResult. It keeps the base getSynchronousResult, which always returns
 * null, so the activity is always started.
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartActivityForResult extends ActivityResultContract {
    /**
     * Single companion instance; it carries no members here.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        // Casts the Object input to Intent. Any other type throws ClassCastException.
        return createIntent(context, (Intent) obj);
    }

    public Intent createIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "input");
        // The caller's intent is used unchanged to start the activity.
        return intent;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code and data are passed back as they are, without conversion.
        return new ActivityResult(resultCode, intent);
    }
}
