// Stand-in for androidx.lifecycle's Lifecycle (obfuscated name kept as called): a(observer) adds an
// observer; a_2 is the event enum.
package androidx.lifecycle;

public abstract class j_2 {
    public enum a_2 {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    public abstract void a(m_2 observer);
}
