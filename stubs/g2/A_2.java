// Stand-in for the Kotlin standard library's MapsKt (obfuscated name kept as called): d() emptyMap,
// a(n) mapCapacity (a hash map capacity that holds n entries without growing), g(pairs) toMap in
// the pairs' order.
package g2;

import f2.j_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class A_2 {
    private A_2() {
    }

    public static <K, V> Map<K, V> d() {
        return Collections.emptyMap();
    }

    public static int a(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    public static <K, V> Map<K, V> g(Iterable<j_2<K, V>> pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (j_2<K, V> pair : pairs) {
            map.put(pair.c(), pair.d());
        }
        return map;
    }
}
