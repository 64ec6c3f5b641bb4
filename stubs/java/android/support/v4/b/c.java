// Stand-in for the support library's ContextCompat (short name c): hands on to the framework's permission check.
package android.support.v4.b;

import android.content.Context;

public class c {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here; the real ContextCompat also checks on older versions.
        return context.checkSelfPermission(permission);
    }
}
