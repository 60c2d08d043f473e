// Stand-in for the Kotlin standard library's DefaultConstructorMarker (obfuscated name kept as
// called): a marker type, only ever passed as null.
package p2;

public final class e_2 {
    private e_2() {
    }
}
