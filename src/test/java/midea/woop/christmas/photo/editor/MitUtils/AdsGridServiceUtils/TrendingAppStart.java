package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import midea.woop.christmas.photo.editor.R;

/**
 * The app's start under Robolectric, Android's host here: opens TrendingAppActivity through the
 * manifest, as a launcher would, against the ads service that ads.service.url names, or else the
 * stand-in ads server on stubs/server/catalogue.tsv. It prints what the screen shows and draws it
 * to target/trending-screen.png.
 * Run it with: mvn -q test -Dtest=TrendingAppStart
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingAppStart {

    @Test
    public void open() throws Exception {
        if (System.getProperty("ads.service.url") == null) {
            AdsService.start(Paths.get("stubs/server/catalogue.tsv"));
        }
        System.out.println("Ads service: " + System.getProperty("ads.service.url"));
        TrendingAppActivity activity = Robolectric.setupActivity(TrendingAppActivity.class);
        GridView grid = activity.findViewById(R.id.ads_gridview);
        AdsService.waitFor(() -> grid.getChildCount() > 0 && iconsLoaded(grid));
        if (activity.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE) {
            System.out.println("No Internet Connection");
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView icon = cell.findViewById(R.id.appicon);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.txt_grid_appname)).getText()
                    + (icon.getDrawable() != null ? "  [icon loaded]" : "  [no icon]"));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/trending-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/trending-screen.png");
    }

    private static boolean iconsLoaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.appicon)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
