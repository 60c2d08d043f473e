// Stand-in for the Kotlin standard library's CollectionsKt (obfuscated name kept as called):
// h(a, b) is a zip b, a list of pairs as long as the shorter of the two.
package g2;

import f2.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class k_2 {
    private k_2() {
    }

    public static <A, B> List<j_2<A, B>> h(Iterable<A> first, Iterable<B> second) {
        List<j_2<A, B>> list = new ArrayList<>();
        Iterator<A> a = first.iterator();
        Iterator<B> b = second.iterator();
        while (a.hasNext() && b.hasNext()) {
            list.add(new j_2<>(a.next(), b.next()));
        }
        return list;
    }
}
