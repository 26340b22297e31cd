/*
 * Stand-in for the billing library, which is not to be had here. The user has never paid, so
 * hasPurchased always answers false; no code of the app can change that.
 */
package app.server.v2;

import android.content.Context;

public class Slave {
    private static boolean purchased = false;

    public static boolean hasPurchased(Context context) {
        return purchased;
    }
}
