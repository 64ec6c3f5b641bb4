// Stand-in for Play services' Api (short name a): names an API a client is built with.
package com.google.android.gms.common.api;

public class a<O extends f> {
    public a(String name) {
    }
}
