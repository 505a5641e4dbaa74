/*
 * Constant strings for the ad service: the form-field names, the endpoint path that is appended to
 * the base URL, and the form content type. MitGridAds sends the package name and the country under
 * the first two keys.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

public class AdsStaticData {
    /***************Various KEY**********************/
    public static final String KEY_PACKAGENAME = "package_name";
    public static final String KEY_COUNTRYCODE ="country";
    public static final String KEY_FROM_PACKAGE_NAME= "from_package_name";
    public static final String KEY_TO_PACKAGE_NAME="to_package_name";
    public static final String KEY_CURRENT_VERSIONCODE = "version_code";
    public static final String CHECK_VERSION_CODE = "check_version_code";

    /**************WEBURL Composition ***************/
    public static final String GETAD_URL = "display_ads";


    /**************Other Purpose******************/
    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";

}
