/*
 * Interface with one deprecated method taking a q client and returning an a.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.q;
import com.google.android.gms.plus.a.a.a;

public abstract interface b
{
  @Deprecated
  public abstract a a(q client);
}
