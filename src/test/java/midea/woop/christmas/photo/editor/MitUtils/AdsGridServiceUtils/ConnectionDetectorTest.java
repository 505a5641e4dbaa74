/*
 * Checks ConnectionDetector against Robolectric's shadow ConnectivityManager. With the default
 * active network it must answer true and show no toast. Once the network is marked inactive it
 * must answer false and show "No Internet Connection".
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {

    @Test
    public void connectedNetworkAnswersTrueAndNoNetworkAnswersFalseWithToast() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConnectionDetector detector = new ConnectionDetector(activity);

        assertTrue(detector.isConnectingToInternet());
        // Runs any work posted to the main thread, so a toast the call queues is shown before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the default network inactive in the shadow, so the detector's next call sees no
        // connection.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertFalse(detector.isConnectingToInternet());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
