// Stand-in for Play services' People part (plus.b): the person is made from the chosen device account; the
// picture points at the app server's stand-in.
package com.google.android.gms.plus.internal;

import com.google.android.gms.common.api.q;
import com.google.android.gms.plus.a.a.a;
import com.google.android.gms.plus.a.a.b;
import com.google.android.gms.plus.a.a.c;

public class i implements com.google.android.gms.plus.b {
    /** getCurrentPerson: given name and surname from the account's local part, split at its first dot; without
     *  a dot the person has no surname (null), as a profile without a family name. */
    @Override
    public a a(q client) {
        final String account = client.i() ? ((h) client).account() : null;
        if (account == null) {
            return null;
        }
        final String local = account.split("@")[0];
        final int dot = local.indexOf('.');
        final String id = Integer.toString(account.hashCode() & 0x7fffffff);
        return new a() {
            public String e() {
                return dot < 0 ? local : local.substring(0, dot);
            }

            public String f() {
                return id;
            }

            public b g() {
                return new b() {
                    public String e() {
                        return "https://www.appserver.example/app/picture?id=" + id;
                    }
                };
            }

            public c h() {
                return new c() {
                    public String e() {
                        return dot < 0 ? null : local.substring(dot + 1);
                    }
                };
            }
        };
    }
}
