// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (obfuscated name kept as called):
// o() gives the owner, k() its lifecycle. Observers' methods annotated ON_START / ON_RESUME run
// when the app's first activity starts / resumes, and again after the app has had no started
// activity (an activity recreated for a configuration change does not count).
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class y_2 implements Application.ActivityLifecycleCallbacks {
    private static final y_2 OWNER = new y_2();

    private final List<m_2> observers = new ArrayList<>();
    private Application application;
    private int started;
    private boolean startSent;
    private boolean resumeSent;

    private final j_2 lifecycle = new j_2() {
        @Override
        public void a(m_2 observer) {
            // Callbacks go on the running application; a new application (a new test run) starts
            // the owner afresh.
            Application app = ActivityThread.currentApplication();
            if (app != application) {
                observers.clear();
                started = 0;
                startSent = resumeSent = false;
                application = app;
                if (app != null) {
                    app.registerActivityLifecycleCallbacks(y_2.this);
                }
            }
            observers.add(observer);
        }
    };

    private y_2() {
    }

    public static y_2 o() {
        return OWNER;
    }

    public j_2 k() {
        return lifecycle;
    }

    private void dispatch(j_2.a_2 event) {
        for (m_2 observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                w_2 on = method.getAnnotation(w_2.class);
                if (on != null && on.value() == event) {
                    try {
                        method.setAccessible(true);
                        method.invoke(observer);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1 && !startSent) {
            startSent = true;
            dispatch(j_2.a_2.ON_START);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!resumeSent) {
            resumeSent = true;
            dispatch(j_2.a_2.ON_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0 && !activity.isChangingConfigurations()) {
            startSent = resumeSent = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
