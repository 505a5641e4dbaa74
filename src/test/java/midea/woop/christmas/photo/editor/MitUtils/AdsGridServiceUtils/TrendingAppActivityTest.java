package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import adsserver.AdsServer;
import midea.woop.christmas.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {
    private AdsServer server;

    @After
    public void stopService() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ads.service.url");
    }

    @Test
    public void offlineShowsBannerAndKeepsGridHidden() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        TrendingAppActivity activity = Robolectric.setupActivity(TrendingAppActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_adstext).getVisibility());
    }

    @Test
    public void onlineShowsTrendingAppsAndTapOpensTheirStorePage() throws Exception {
        server = AdsService.start(Paths.get("stubs/server/catalogue.tsv"));
        TrendingAppActivity activity = Robolectric.setupActivity(TrendingAppActivity.class);
        GridView grid = activity.findViewById(R.id.ads_gridview);

        AdsService.assertEventually(() -> grid.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
        String[] names = {"Reindeer Selfie", "Holiday Cards", "Frosty Editor"};
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.txt_grid_appname)).getText().toString());
            AdsService.assertEventually(() -> ((ImageView) cell.findViewById(R.id.appicon)).getDrawable() != null);
        }

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.holidaycards&&referrer=midea.woop.christmas.photo.editor",
                market.getDataString());
    }
}
