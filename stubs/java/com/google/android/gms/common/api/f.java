// Stand-in for Play services' Api.ApiOptions (short name f).
package com.google.android.gms.common.api;

public interface f {
}
