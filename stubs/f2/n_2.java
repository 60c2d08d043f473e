// Stand-in for the Kotlin standard library's TuplesKt (obfuscated name kept as called):
// a(first, second) is `first to second`, a pair.
package f2;

public final class n_2 {
    private n_2() {
    }

    public static <A, B> j_2<A, B> a(A first, B second) {
        return new j_2<>(first, second);
    }
}
