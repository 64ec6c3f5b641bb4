/*
 * Interface declaring a single method, e, that returns a String.
 */
package com.google.android.gms.plus.a.a;

public abstract interface c
{
  public abstract String e();
}
