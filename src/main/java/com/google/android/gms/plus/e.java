/*
 * Abstract generic base for result type R that passes c.a and the given q client to the ee
 * constructor.
 */
package com.google.android.gms.plus;

import com.google.android.gms.b.ee;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.x;
import com.google.android.gms.plus.internal.h;

public abstract class e<R extends x>
  extends ee<R, h>
{
  public e(q client)
  {
    super(c.a, client);
  }
}
