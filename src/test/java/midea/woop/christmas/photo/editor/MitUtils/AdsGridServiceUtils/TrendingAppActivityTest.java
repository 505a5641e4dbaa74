/*
 * Drives TrendingAppActivity under Robolectric in two states: offline, with the active network set
 * to null, and online, against a local AdsServer on stubs/server/catalogue.tsv. The tests check
 * which layouts show, the grid's names and icons, and the store intent of a tapped cell. They also
 * check the privacy and back buttons, and the fonts of views inflated from XML against views built
 * in code.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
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
import midea.woop.christmas.photo.editor.MitUtils.UnderlineTextView;
import midea.woop.christmas.photo.editor.R;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {
    /**
     * Only the online test starts a server, hence the null check in stopService.
     */
    private AdsServer server;

    @After
    public void stopService() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ads.service.url");
    }

    private static TrendingAppActivity openOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set on the application's ConnectivityManager before the activity is set up, so its
        // creation already sees no network. ConnectivityReceiver.isConnected answers false for a
        // null active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        return Robolectric.setupActivity(TrendingAppActivity.class);
    }

    @Test
    public void offlineShowsBannerAndKeepsGridHidden() {
        TrendingAppActivity activity = openOffline();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_adstext).getVisibility());
    }

    @Test
    public void onlineShowsTrendingAppsAndTapOpensTheirStorePage() throws Exception {
        // AdsService.start sets ads.service.url, so it runs before the activity is set up.
        server = AdsService.start(Paths.get("stubs/server/catalogue.tsv"));
        TrendingAppActivity activity = Robolectric.setupActivity(TrendingAppActivity.class);
        GridView grid = activity.findViewById(R.id.ads_gridview);

        // Three cells are expected, one per trending entry in the catalogue file, in the order of
        // the names below.
        AdsService.assertEventually(() -> grid.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
        String[] names = {"Reindeer Selfie", "Holiday Cards", "Frosty Editor"};
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.txt_grid_appname)).getText().toString());
            // Icons come from the ImageLoader after the names are set, so each one is polled
            // separately.
            AdsService.assertEventually(() -> ((ImageView) cell.findViewById(R.id.appicon)).getDrawable() != null);
        }

        // Position 1 and id 1 tap the second cell, Holiday Cards. The expected market URI carries
        // that package and this app's package as referrer, and is compared character for
        // character.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.holidaycards&&referrer=midea.woop.christmas.photo.editor",
                market.getDataString());
    }

    @Test
    public void backClosesScreenAndPrivacyOpensPolicyPageInBrowser() {
        TrendingAppActivity activity = openOffline();

        // Expects an ACTION_VIEW intent whose data is the privacy_policy_url string.
        activity.findViewById(R.id.privacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), page.getDataString());

        activity.findViewById(R.id.btn_Adsback).performClick();
        // isFinishing turns true once finish() has been called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontViewsFromXmlTakeAssetFontAndCodeBuiltOnesKeepDefaultLook() {
        TrendingAppActivity activity = openOffline();
        // The typeface of a TextView built in code, the default that the other views are compared
        // with.
        Typeface plain = new TextView(activity).getTypeface();

        UnderlineTextView privacy = activity.findViewById(R.id.privacy);
        Spanned text = (Spanned) privacy.getText();
        assertEquals("Privacy Policy", text.toString());
        UnderlineSpan[] underline = text.getSpans(0, text.length(), UnderlineSpan.class);
        // The underline must span the whole text: end minus start equals the length, 14 for
        // "Privacy Policy".
        assertEquals(text.length(), text.getSpanEnd(underline[0]) - text.getSpanStart(underline[0]));
        assertNotEquals(plain, privacy.getTypeface());
        TextView name = activity.getLayoutInflater().inflate(R.layout.ads_griditem, null)
                .findViewById(R.id.txt_grid_appname);
        assertNotEquals(plain, name.getTypeface());

        // Views built with only a Context keep the default typeface. The asset font is expected
        // only on views inflated from XML.
        assertEquals(plain, new UnderlineTextView(activity).getTypeface());
        assertEquals(plain, new AdsTextFont(activity).getTypeface());
    }
}
