/*
 * Base type for a request that starts an activity and reads its answer back. A caller first asks
 * getSynchronousResult. Only when that gives null does it start the activity with the intent from
 * createIntent. It later turns the returned code and data into the result with parseResult. Inputs
 * and results are plain Objects, so each subclass casts them to its own types.
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/** Describes how an activity is started for a result and how that result is read back. */
public abstract class ActivityResultContract {

    /** Result that is available without starting an activity. */
    public static final class SynchronousResult {
        /**
         * Holds the early result as given, and it may itself be null. A null SynchronousResult,
         * not a null value, is what means the activity must be started.
         */
        private final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }

        public final Object getValue() {
            return value;
        }
    }

    /** Builds the intent that starts the activity. */
    public abstract Intent createIntent(Context context, Object input);

    /** Converts the activity's result code and data into the result. */
    public abstract Object parseResult(int resultCode, Intent intent);

    /** Returns a result right away when no activity has to be started, else null. */
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        // The base version never answers early, so the activity is always started unless a
        // subclass overrides this.
        Intrinsics.checkNotNullParameter(context, "context");
        // Null means no result is known yet and the activity has to be started.
        return null;
    }
}
