// Stand-in for the Google Mobile Ads SDK's AdSize: a banner size, made for a given width.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize forWidth(Context context, int width) {
        // The width is ignored.
        return new AdSize();
    }
}
