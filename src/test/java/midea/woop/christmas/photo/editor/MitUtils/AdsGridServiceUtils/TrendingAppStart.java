package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import midea.woop.christmas.photo.editor.R;

/**
 * The app's start under Robolectric, Android's host here: opens TrendingAppActivity through the
 * manifest, as a launcher would, and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=TrendingAppStart
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingAppStart {

    @Test
    public void open() {
        TrendingAppActivity activity = Robolectric.setupActivity(TrendingAppActivity.class);
        boolean offline = activity.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE;
        System.out.println("Trending screen open" + (offline ? ", showing No Internet Connection" : ""));
    }
}
