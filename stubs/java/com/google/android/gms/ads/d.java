// Stand-in for Ads' AdRequest (short name d).
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class d {
    /** DEVICE_ID_EMULATOR */
    public static final String a = "emulator";
    public final Set<String> testDevices = new HashSet<String>();
}
