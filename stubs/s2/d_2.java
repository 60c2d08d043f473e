// Stand-in for the Kotlin standard library's RangesKt (obfuscated name kept as called): a(a, b) is
// coerceAtLeast, the larger of the two.
package s2;

public final class d_2 {
    private d_2() {
    }

    public static int a(int value, int minimum) {
        return Math.max(value, minimum);
    }
}
