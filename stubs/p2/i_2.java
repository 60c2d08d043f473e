// Stand-in for the Kotlin standard library's Intrinsics (obfuscated name kept as called):
// e = checkNotNullParameter, d = checkNotNullExpressionValue; both throw NullPointerException.
package p2;

public final class i_2 {
    private i_2() {
    }

    public static void e(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
