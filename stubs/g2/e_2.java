// Stand-in for the Kotlin standard library's ArraysKt (obfuscated name kept as called): f(array)
// is asList, a list view of the array.
package g2;

import java.util.Arrays;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    public static <T> List<T> f(T[] array) {
        return Arrays.asList(array);
    }
}
