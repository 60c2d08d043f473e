// Stand-in for AndroidX AppCompat's ActionBar, handing on to the framework action bar.
package androidx.appcompat.app;

public class ActionBar {
    /**
     * Unlike AppCompat's abstract ActionBar, this stub simply wraps the framework action bar.
     */
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setElevation(float elevation) {
        actionBar.setElevation(elevation);
    }
}
