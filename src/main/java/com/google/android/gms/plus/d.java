/*
 * Implements f and holds a null String and an empty set; only this package can construct it.
 */
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class d
  implements com.google.android.gms.common.api.f
{
  final String a = null;
  final Set<String> b = new HashSet();

  d() {}
}
