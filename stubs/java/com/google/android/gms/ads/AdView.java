// Stand-in for Ads' AdView: shows no ad; keeps the request it was given and whether it is paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public d request;
    public boolean paused, destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd */
    public void a(d adRequest) {
        // Only stored: nothing is fetched or shown, unlike the real AdView.
        request = adRequest;
    }

    /** resume */
    public void a() {
        paused = false;
    }

    /** pause */
    public void b() {
        paused = true;
    }

    /** destroy */
    public void c() {
        destroyed = true;
    }
}
