/*
 * Loads the "MakSekure" native library when the class initializes and exposes its string-returning
 * native functions. MitGridAds uses MitAdsService as its base URL.
 */
package midea.woop.christmas.photo.editor.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    Context mContext;

    static {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context context) {
        this.mContext = context;
    }

    public native String MitAdsService();

    public native String xsdjzfrop();
}
