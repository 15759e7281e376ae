/*
 * Reports whether the device has an available, connected active network, through one eagerly
 * created shared instance.
 */
package turbo.nameartfree.nameart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    private static NetworkChecker instance = new NetworkChecker();
     static Context appContext;

    ConnectivityManager conmgr;

    boolean connected = false;

    public static NetworkChecker getInstance(Context ctx) {
        // Each call overwrites the static context with the latest caller's; isOnline looks up the
        // service from its own argument instead.
        appContext = ctx;
        return instance;
    }

    public boolean isOnline(Context context) {

        try {
            conmgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = conmgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()
                    && netInfo.isConnected())
                connected = true;
            else
                connected = false;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // When the lookup throws, connected keeps its value from the previous call, false on the
        // very first, and that is returned.
        return connected;
    }
}
