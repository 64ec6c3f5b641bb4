// Stand-in for Play services' PendingResult (short name u).
package com.google.android.gms.common.api;

public interface u<R extends x> {
}
