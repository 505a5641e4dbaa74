package midea.woop.christmas.photo.editor.MitUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import midea.woop.christmas.photo.editor.R;

public class PlayStoreGo {

    /**
     * Opens the privacy-policy page, whose address is the string privacy_policy_url, in a browser.
     */
    public static void onClickPrivacy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
