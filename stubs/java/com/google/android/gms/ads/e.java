// Stand-in for Ads' AdRequest.Builder (short name e).
package com.google.android.gms.ads;

public final class e {
    private final d request = new d();

    /** addTestDevice */
    public e b(String device) {
        request.testDevices.add(device);
        return this;
    }

    /** build */
    public d a() {
        return request;
    }
}
