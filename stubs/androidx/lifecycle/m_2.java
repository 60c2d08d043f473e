// Stand-in for androidx.lifecycle's LifecycleObserver (obfuscated name kept as called): a marker.
package androidx.lifecycle;

public interface m_2 {
}
