// Stand-in for AndroidX AppCompat's ActionBar (obfuscated member names kept as called), handing on
// to the framework action bar: r = setDisplayHomeAsUpEnabled, s = setDisplayShowTitleEnabled,
// u = setHomeButtonEnabled, w = setTitle.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void r(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void s(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void u(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void w(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setElevation(float elevation) {
        actionBar.setElevation(elevation);
    }
}
