// Stand-in for androidx.lifecycle's OnLifecycleEvent annotation (obfuscated name kept as called):
// marks an observer method to run on the given event.
package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface w_2 {
    j_2.a_2 value();
}
