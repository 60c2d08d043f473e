package e;

import android.content.Context;
import android.content.Intent;

import f2.j_2;
import f2.n_2;

import g2.A_2;
import g2.e_2;
import g2.k_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import p2.i_2;

import s2.d_2;

public final class b_2 extends e.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public final Intent a(String[] strArr) {
            i_2.e(strArr, "input");
            // The permission names travel as a string array under this extra, and the result
            // intent is read back under the same extra name.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            i_2.d(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        /**
         * The marker argument is unused; this only forwards to the private constructor so the
         * static field above can be built.
         */
        public a_2(p2.e_2 marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object obj) {
        return d(context, (String[]) obj);
    }

    @Override
    public e.a_2.a_3 b(Context context, Object obj) {
        return e(context, (String[]) obj);
    }

    public Intent d(Context context, String[] strArr) {
        i_2.e(context, "context");
        i_2.e(strArr, "input");
        return a.a(strArr);
    }

    public e.a_2.a_3 e(Context context, String[] strArr) {
        i_2.e(context, "context");
        i_2.e(strArr, "input");
        // An empty request is answered at once, so no activity is started for it.
        if (strArr.length == 0) {
            return new e.a_2.a_3(A_2.d());
        }
        int length = strArr.length;
        int index = 0;
        // Only when every permission is already granted is the result known without asking
        while (true) {
            if (index >= length) {
                // The map is sized from the number of requested permissions.
                int capacity = d_2.a(A_2.a(strArr.length), 16);
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                String[] strArr2 = strArr;
                int length2 = strArr2.length;
                int i = 0;
                while (i < length2) {
                    // Every permission reached here is already granted, so each maps to true, in
                    // input order.
                    j_2 pair = n_2.a(strArr2[i], Boolean.TRUE);
                    linkedHashMap.put(pair.c(), pair.d());
                    i++;
                }
                return new e.a_2.a_3(linkedHashMap);
            } else if (androidx.core.content.a_2.a(context, strArr[index]) != 0) {
                break;
            } else {
                index++;
            }
        }
        return null;
    }

    @Override
    public Map c(int resultCode, Intent intent) {
        // Only -1, Activity.RESULT_OK, is read; any other code, including a cancel, gives the same
        // result as missing data.
        if (resultCode != -1) {
            return A_2.d();
        }
        if (intent == null) {
            return A_2.d();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both arrays must be present, or nothing is reported.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return A_2.d();
        }
        // One flag per grant result, in the same order; 0 counts as granted and any other value as
        // denied.
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            arrayList.add(Boolean.valueOf(grantResult == 0));
        }
        return A_2.g(k_2.h(e_2.f(stringArrayExtra), arrayList));
    }
}
