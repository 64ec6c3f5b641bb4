/*
 * Interface of three operations on a q client: one returns a u of Status, one is deprecated, one
 * returns a String.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

public abstract interface a_2
{
  public abstract u<Status> a(q client);

  @Deprecated
  public abstract void b(q client);

  public abstract String c(q client);
}
