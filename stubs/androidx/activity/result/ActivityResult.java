// Stand-in for AndroidX Activity's ActivityResult: a result code and its data intent.
package androidx.activity.result;

import android.content.Intent;

/**
 * Lacks the getResultCode and getData of the AndroidX class.
 */
public final class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCode + ", data=" + data + "}";
    }
}
