// Stand-in for the Kotlin standard library's Pair (obfuscated name kept as called): c() the first
// value, d() the second.
package f2;

public final class j_2<A, B> {
    private final A first;
    private final B second;

    public j_2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A c() {
        return first;
    }

    public B d() {
        return second;
    }
}
