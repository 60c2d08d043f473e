// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, an AAR started by
// AndroidX Startup): get() gives the owner, getLifecycle() its lifecycle. Observers hear ON_START /
// ON_RESUME, through lifecycle-common's own dispatch, when the app's first activity starts /
// resumes, and again after the app has had no started activity (an activity recreated for a
// configuration change does not count).
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner OWNER = new ProcessLifecycleOwner();

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private Application application;
    private int started;
    private boolean startSent;
    private boolean resumeSent;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Callbacks go on the running application; a new application (a new test run) starts
            // the owner afresh.
            Application app = ActivityThread.currentApplication();
            if (app != application) {
                observers.clear();
                started = 0;
                startSent = resumeSent = false;
                application = app;
                if (app != null) {
                    app.registerActivityLifecycleCallbacks(ProcessLifecycleOwner.this);
                }
            }
            // The AndroidX registry brings a new observer up to the current state at once; here an
            // observer added late hears nothing until the next ON_START or ON_RESUME.
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return resumeSent ? State.RESUMED : startSent ? State.STARTED : State.CREATED;
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return OWNER;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void dispatch(Lifecycle.Event event) {
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            Lifecycling.lifecycleEventObserver(observer).onStateChanged(this, event);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1 && !startSent) {
            startSent = true;
            dispatch(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!resumeSent) {
            resumeSent = true;
            dispatch(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0 && !activity.isChangingConfigurations()) {
            // The library sends ON_PAUSE and ON_STOP after a short delay; this stub sends neither
            // and only clears the flags, so the next start is reported again.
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
