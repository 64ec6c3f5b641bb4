// Stand-in for Play services' Plus (short name c): the API, its scope, and the People (f) and Account (g) parts.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.internal.i;
import com.google.android.gms.plus.internal.j;

public final class c {
    public static final Object a = new Object();
    public static final com.google.android.gms.common.api.a<d> c = new com.google.android.gms.common.api.a<d>("Plus.API");
    public static final Scope e = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final b f = new i();
    public static final a_2 g = new j();
}
