/*
 * Keeps an application Context so that NetworkIsActive can ask the system ConnectivityManager for
 * the active network. It returns true only when that network exists, is available and is
 * connected, and logs the outcome either way.
 */
package nl.belreria.ytsviewerpro.Import;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class Utils {

    private Context appContext;

    public Utils(Context appContextIn) {
        appContext = appContextIn;
    }

    public boolean NetworkIsActive(){
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isAvailable = false;
        // The null test runs first so the two later calls are never made on a missing network.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected())
        {
            isAvailable = true;
            Log.d("NetworkState", "Network is active");
        }
        else
        {
            Log.d("NetworkState", "Network is NOT active");
        }

        return isAvailable;
    }
}
