/*
 * Keeps the signed-in user's profile in static fields; a non-null gid alone means logged in.
 */
package net.welridor.freepee;

public class User {
    public static String gname, gfname, gpic_url, gid;

    public static void clear(){
        MyLog.v("Message", "User is being cleared");
        gid = gname = gfname = gpic_url = null;
    }

    public static boolean isLoggedIn(){
        return gid != null;
    }
}
