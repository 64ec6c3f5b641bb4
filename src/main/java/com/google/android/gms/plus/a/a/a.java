/*
 * Interface declaring two String getters plus getters returning b and c.
 */
package com.google.android.gms.plus.a.a;

public abstract interface a
{
  public abstract String e();

  public abstract String f();

  public abstract b g();

  public abstract c h();
}
