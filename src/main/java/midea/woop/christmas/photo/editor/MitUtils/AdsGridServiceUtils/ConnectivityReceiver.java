/*
 * Tells whether the device has a network that is connected or connecting, by asking the system
 * ConnectivityManager.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    /**
     * True while the app's active network is connected or connecting.
     */
    public static boolean isConnected() {
        // The service is looked up through AppController's static instance, which must already
        // exist.
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
