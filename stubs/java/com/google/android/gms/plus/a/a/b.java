// Stand-in for Play services' Person.Image (short name b): e() is the picture URL.
package com.google.android.gms.plus.a.a;

public interface b extends c {
}
