/*
 * Asks for several runtime permissions at once and reports a map from each permission name to
 * whether it was granted. The request intent is built by the companion, so createIntent and
 * parseResult use the same extra names. getSynchronousResult skips the request when nothing is
 * asked or every permission is already held. parseResult pairs the returned names with their grant
 * codes by position.
 */
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RequestMultiplePermissions extends ActivityResultContract {
    /**
     * One shared companion instance, through which createIntent reaches the intent builder.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(String[] strArr) {
            Intrinsics.checkNotNullParameter(strArr, "input");
            // The permission names travel as a string array under this extra, and the result
            // intent is read back under the same extra name.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        /**
         * The marker argument is unused; this only forwards to the private constructor so the
         * static field above can be built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Bridges the base type's Object input to the String[] form. Any other input type throws
     * ClassCastException at the cast.
     */
    @Override
    public Intent createIntent(Context context, Object obj) {
        return createIntent(context, (String[]) obj);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object obj) {
        return getSynchronousResult(context, (String[]) obj);
    }

    /**
     * The context is only checked for null; the intent depends on the permission names alone.
     */
    public Intent createIntent(Context context, String[] strArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        return Companion.createIntent(strArr);
    }

    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, String[] strArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        // An empty request is answered at once, so no activity is started for it.
        if (strArr.length == 0) {
            return new ActivityResultContract.SynchronousResult(MapsKt.emptyMap());
        }
        int length = strArr.length;
        int index = 0;
        // Only when every permission is already granted is the result known without asking
        while (true) {
            if (index >= length) {
                // The map is sized from the number of requested permissions.
                int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(strArr.length), 16);
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                int i = 0;
                while (i < length) {
                    // Every permission reached here is already granted, so each maps to true, in
                    // input order.
                    Pair pair = TuplesKt.to(strArr[i], Boolean.TRUE);
                    linkedHashMap.put(pair.getFirst(), pair.getSecond());
                    i++;
                }
                return new ActivityResultContract.SynchronousResult(linkedHashMap);
            } else if (ContextCompat.checkSelfPermission(context, strArr[index]) != PackageManager.PERMISSION_GRANTED) {
                break;
            } else {
                index++;
            }
        }
        return null;
    }

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        // Only Activity.RESULT_OK is read; any other code, including a cancel, gives the same
        // result as missing data.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both arrays must be present, or nothing is reported.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        // One flag per grant result, in the same order; PERMISSION_GRANTED counts as granted and
        // any other value as denied.
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            arrayList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
        }
        // zip pairs names and flags by index and stops at the shorter array, so extra names or
        // extra codes are dropped. toMap keeps the names' order, and a repeated name keeps its
        // first position with the later flag. For names [CAMERA, READ_CONTACTS] and codes [-1, 0]
        // the result is {CAMERA=false, READ_CONTACTS=true}.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.asList(stringArrayExtra), arrayList));
    }
}
