// Stand-in for the User Messaging Platform's ConsentRequestParameters (obfuscated name kept as
// called), made by its builder a_2: b(boolean) (tag for under age of consent), a() (build).
// The stand-in update does not look at the parameters.
package b2;

public final class d_2 {
    private d_2() {
    }

    public static final class a_2 {
        public a_2() {
        }

        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
