// Stand-in for the User Messaging Platform's FormError (obfuscated name kept as called):
// a() error code, b() message.
package b2;

public final class e_2 {
    private final int errorCode;
    private final String message;

    public e_2(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int a() {
        return errorCode;
    }

    public String b() {
        return message;
    }
}
