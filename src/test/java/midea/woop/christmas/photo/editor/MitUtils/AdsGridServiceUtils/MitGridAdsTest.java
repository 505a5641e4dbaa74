/*
 * Runs MitGridAds against a local AdsServer fed from a catalogue written to a temporary file. The
 * tests check how the answer is sorted into the per-place lists, where parsing stops on a
 * malformed entry, that a failed request fills nothing, and that the download counter is posted
 * only once. Each test polls the main looper through AdsService until a list fills or the listener
 * count reaches its target.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import static midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils.AdsService.assertEventually;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class MitGridAdsTest {
    /**
     * Catalogue line: place id, app name, package name and icon file, separated by tabs. Place 7
     * is the one these tests read back as trending.
     */
    private static final String TRENDING = "7\tTrending\tcom.example.trending\tt.png\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private AdsServer server;
    private int loads;

    @After
    public void stopService() {
        server.stop();
        // Clearing the property keeps this server's address out of the next test, whose server
        // takes another free port.
        System.clearProperty("ads.service.url");
    }

    private void serve(String catalogue) throws Exception {
        // TemporaryFolder.newFile throws if the name already exists, so serve can be called at
        // most once per test.
        Path file = folder.newFile("catalogue.tsv").toPath();
        Files.writeString(file, catalogue);
        server = AdsService.start(file);
    }

    private MitGridAds listening(MitGridAds ads) {
        // Counts listener calls, which the tests compare with the number of places that got
        // entries.
        ads.setListener(() -> loads++);
        return ads;
    }

    private static List<String> names(List<AdsDataGetSet> ads) {
        List<String> names = new ArrayList<>();
        for (AdsDataGetSet ad : ads) {
            names.add(ad.getApp_name());
        }
        return names;
    }

    @Test
    public void sortsEachPlaceIntoItsListSkipsUnknownIdsAndCallsListenerPerPlace() throws Exception {
        // Places 1, 2, 4 and 7 map to the main, exit, setting and trending lists. The unknown id 9
        // is dropped, so four listener calls are expected, one per known place.
        serve("1\tMain\tcom.example.main\tm.png\n2\tExit\tcom.example.exit\te.png\n"
                + "9\tUnknown\tcom.example.unknown\tu.png\n4\tSetting\tcom.example.setting\ts.png\n" + TRENDING);
        MitGridAds ads = listening(new MitGridAds(activity));

        // Trending is the last place in the file, and the server keeps first-seen order. Once it
        // is non-empty, the earlier places have been handled.
        assertEventually(() -> !ads.arrTrendingAppAdData.isEmpty());
        assertEquals(4, loads);
        assertEquals(Arrays.asList("Main"), names(ads.arrMainPageAdData));
        assertEquals(Arrays.asList("Exit"), names(ads.arrExitAppAdData));
        assertEquals(Arrays.asList("Setting"), names(ads.arrSettingAppAdData));
        AdsDataGetSet trending = ads.arrTrendingAppAdData.get(0);
        assertEquals(Arrays.asList("Trending", "com.example.trending", server.url() + "icons/t.png"),
                Arrays.asList(trending.getApp_name(), trending.getPackage_name(), trending.getApp_icon()));
    }

    @Test
    public void entryLackingAKeyStopsTheParseAndKeepsEntriesBeforeIt() throws Exception {
        // Places arrive in the order 1, 7, 2. The line "7\tBroken" yields an ad with only a name.
        // Place 1 completes (one listener call), place 7 keeps First and stops at Broken, so Last
        // and place 2 are never reached.
        serve("1\tMain\tcom.example.main\tm.png\n7\tFirst\tcom.example.first\tf.png\n7\tBroken\n"
                + "7\tLast\tcom.example.last\tl.png\n2\tExit\tcom.example.exit\te.png\n");
        MitGridAds ads = listening(new MitGridAds(activity));

        assertEventually(() -> !ads.arrTrendingAppAdData.isEmpty());
        assertEquals(Arrays.asList("First"), names(ads.arrTrendingAppAdData));
        assertEquals(1, ads.arrMainPageAdData.size());
        assertEquals(0, ads.arrExitAppAdData.size());
        assertEquals(1, loads);
    }

    @Test
    public void failedRequestFillsNothingAndCallsNothing() throws Exception {
        serve(TRENDING);
        // Stopping the server before MitGridAds is built makes its request fail to connect.
        server.stop();
        MitGridAds ads = listening(new MitGridAds(activity));

        // Nothing positive can be polled for here, so the test waits a fixed second and then idles
        // the looper to deliver any late answer.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ads.arrTrendingAppAdData.size() + ads.arrMainPageAdData.size());
        assertEquals(0, loads);
    }

    @Test
    public void downloadCounterIsPostedOncePerInstallAndFetchingAgainKeepsEachEntryOnce() throws Exception {
        serve(TRENDING);
        MitGridAds ads = listening(new MitGridAds(activity));
        // The first fetch must also post one download_app hit for this app's package name.
        assertEventually(() -> loads == 1 && server.downloads(activity.getPackageName()) == 1);

        // A second fetch on the same instance, then a new instance. Both finish, yet the download
        // count stays 1 and the trending list still holds one entry, so fetching again does not
        // append duplicates.
        ads.setAdsGridContent();
        assertEventually(() -> loads == 2);
        listening(new MitGridAds(activity));
        assertEventually(() -> loads == 3);

        assertEquals(1, server.downloads(activity.getPackageName()));
        assertEquals(Arrays.asList("Trending"), names(ads.arrTrendingAppAdData));
    }
}
