// Stand-in for Play services' Result (short name x).
package com.google.android.gms.common.api;

public interface x {
}
