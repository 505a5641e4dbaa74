/*
 * Fetches cross-promotion ad lists from a remote service and groups them by place id. The
 * constructor reads the network country code and a base URL, creates four lists, takes the
 * Activity as listener when it implements OnMitAdsLoad, and calls setAdsGridContent if
 * ConnectivityReceiver reports a connection. That call posts a download-counter request on first
 * launch, then requests the ad listing. The Volley response is parsed in setGridAdsResponse, which
 * refills the list for each matched place and calls the listener once per place. Callers read the
 * public lists from inside onMitGridLoading.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import midea.woop.christmas.photo.editor.MitUtils.LoadMakSekure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MitGridAds {
    private LoadMakSekure loadMakSekure;
    Activity mContext;
    /**
     * Filled by place id: arrMainPageAdData from "1", arrExitAppAdData from "2",
     * arrSettingAppAdData from "4" and arrTrendingAppAdData from "7". A list is cleared and
     * refilled only when its place appears in a response.
     */
    public ArrayList<AdsDataGetSet> arrMainPageAdData;
    public ArrayList<AdsDataGetSet> arrSettingAppAdData;
    public ArrayList<AdsDataGetSet> arrExitAppAdData;
    public ArrayList<AdsDataGetSet> arrTrendingAppAdData;

    /**
     * The network operator's ISO country code, sent as the country form field with every ad
     * listing request.
     */
    String countryCodeValue;
    public OnMitAdsLoad onMitAdsLoad;
    /**
     * Boolean key in the SharedPreferences named after the app package. It records that the first
     * launch has already been seen.
     */
    private static String INSTALL_PREF = "install_pref";

    /**
     * Base URL taken from native code. Endpoint names are appended to it with no separator, so any
     * separator must already be at its end.
     */
    private String APP_URL = "";
    private int success = 0;
    /**
     * Holds the last body returned by the download counter request. It is only logged.
     */
    private String result = "";
    private String clickedpackagename = "";

    public interface OnMitAdsLoad
    {
        void onMitGridLoading();
    }

    public MitGridAds(Activity context)
    {
        this.mContext = context;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        countryCodeValue = telephonyManager.getNetworkCountryIso();
        Log.e("TAG", "Country Code: "+ countryCodeValue);
        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();

        arrMainPageAdData = new ArrayList<>();
        arrSettingAppAdData = new ArrayList<>();
        arrExitAppAdData = new ArrayList<>();
        arrTrendingAppAdData = new ArrayList<>();

        setListener(onMitAdsLoad) ;
        // The Activity becomes the listener only if it implements OnMitAdsLoad. Otherwise
        // setListener must be called before a response arrives, because the show methods call the
        // listener without a null check.
        if (context instanceof OnMitAdsLoad)
        {
            onMitAdsLoad = (OnMitAdsLoad) context;
        }

        // With no connection, no request is sent here. setAdsGridContent can be called again
        // later.
        if (ConnectivityReceiver.isConnected())
            setAdsGridContent();
    }

    public void setListener(OnMitAdsLoad onMitAdsLoad){
        this.onMitAdsLoad = onMitAdsLoad;
    }

    /**
     * A first-launch trace: checkNewInstall returns the value stored before it writes true. On the
     * first call it returns false, so the counter request runs. Every later call reads true and
     * skips it. getAdData runs on every call.
     */
    public void setAdsGridContent() {
        if(checkNewInstall() == false) {
            updateDownloadCounter();
        }
        getAdData();
    }

    /**
     * Returns the flag as it was before this call, and sets it to true when it was false. apply()
     * writes to disk in the background but updates the in-memory value at once, so a second call
     * in the same process already sees true.
     */
    private boolean checkNewInstall(){
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean installPref = prefs.getBoolean(INSTALL_PREF, false);
        if(installPref == false) {
            prefs.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return installPref;
    }

    /**
     * Each show method checks its own list, but all of them call the same onMitGridLoading. The
     * listener cannot tell which place finished and must inspect the lists itself.
     */
    private void showMainPageAd(){
        if (arrMainPageAdData !=null)
        {
            onMitAdsLoad.onMitGridLoading();
        }
    }

    private void showTrendingAppAd(){
        if (arrTrendingAppAdData !=null)
        {
            onMitAdsLoad.onMitGridLoading();
        }
    }

    private void showSettingAppAd(){
        if (arrSettingAppAdData !=null)
        {
            onMitAdsLoad.onMitGridLoading();
        }
    }


    private void showExitAppAd(){
        if (arrExitAppAdData !=null)
        {
            onMitAdsLoad.onMitGridLoading();
        }
    }

    /**
     * Posts the package name and country as form fields to the base URL plus "display_ads". Volley
     * delivers the response on the main thread, so the parsing and the listener run there. Errors
     * are only logged and leave the lists unchanged.
     */
    private void getAdData(){
        try {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    APP_URL + AdsStaticData.GETAD_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    setGridAdsResponse(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    params.put(AdsStaticData.KEY_COUNTRYCODE, countryCodeValue);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"places":[{"id":..,"ads":[{"name":..,"package_name":..,"icon":..}]}]}. For example,
     * places with ids "7" then "1" refill the trending list and then the main list, calling the
     * listener twice; ids other than 1, 2, 4 and 7 are skipped. A missing key throws
     * JSONException, which ends the whole loop. Lists handled before that keep their new entries,
     * and the list being filled when the exception hits is left cleared or only partly filled.
     */
    private void setGridAdsResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray plArray = jObj.getJSONArray("places");
            for (int i = 0; i < plArray.length(); i++) {
                JSONObject plObject = plArray.getJSONObject(i);
                String place_tag = plObject.getString("id");
                // Ids are compared as text, so an id such as "01" matches no place.
                if(place_tag.equalsIgnoreCase("1"))
                {
                    arrMainPageAdData.clear();
                    JSONArray adArray = plObject.getJSONArray("ads");
                    for(int j=0;j<adArray.length();j++) {
                        JSONObject adObject = adArray.getJSONObject(j);
                        String app_name = adObject.getString("name");
                        String package_name = adObject.getString("package_name");
                        String icon_url = adObject.getString("icon");

                        AdsDataGetSet gridData = new AdsDataGetSet();
                        gridData.setApp_name(app_name);
                        gridData.setPackage_name(package_name);
                        gridData.setApp_icon(icon_url);

                        // Each answer replaces the place's entries, so a second setAdsGridContent
                        // call does not repeat them in these lists.
                        arrMainPageAdData.add(gridData);
                    }
                    showMainPageAd();
                }

                if(place_tag.equalsIgnoreCase("2"))
                {
                    arrExitAppAdData.clear();
                    JSONArray adArray = plObject.getJSONArray("ads");
                    for(int j=0;j<adArray.length();j++) {
                        JSONObject adObject = adArray.getJSONObject(j);
                        String app_name = adObject.getString("name");
                        String package_name = adObject.getString("package_name");
                        String icon_url = adObject.getString("icon");

                        AdsDataGetSet gridData = new AdsDataGetSet();
                        gridData.setApp_name(app_name);
                        gridData.setPackage_name(package_name);
                        gridData.setApp_icon(icon_url);

                        arrExitAppAdData.add(gridData);
                    }
                    showExitAppAd();
                }

                if(place_tag.equalsIgnoreCase("4"))
                {
                    arrSettingAppAdData.clear();
                    JSONArray adArray = plObject.getJSONArray("ads");
                    for(int j=0;j<adArray.length();j++) {
                        JSONObject adObject = adArray.getJSONObject(j);
                        String app_name = adObject.getString("name");
                        String package_name = adObject.getString("package_name");
                        String icon_url = adObject.getString("icon");

                        AdsDataGetSet gridData = new AdsDataGetSet();
                        gridData.setApp_name(app_name);
                        gridData.setPackage_name(package_name);
                        gridData.setApp_icon(icon_url);

                        arrSettingAppAdData.add(gridData);
                    }
                    showSettingAppAd();
                }

                if(place_tag.equalsIgnoreCase("7"))
                {
                    arrTrendingAppAdData.clear();
                    JSONArray adArray = plObject.getJSONArray("ads");
                    for(int j=0;j<adArray.length();j++) {
                        JSONObject adObject = adArray.getJSONObject(j);
                        String app_name = adObject.getString("name");
                        String package_name = adObject.getString("package_name");
                        String icon_url = adObject.getString("icon");

                        AdsDataGetSet gridData = new AdsDataGetSet();
                        gridData.setApp_name(app_name);
                        gridData.setPackage_name(package_name);
                        gridData.setApp_icon(icon_url);

                        arrTrendingAppAdData.add(gridData);
                    }
                    showTrendingAppAd();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the package name to the base URL plus "download_app". The reply is stored in
     * result and logged, and errors are dropped without a log. setAdsGridContent calls it only
     * while the install flag is still unset.
     */
    private void updateDownloadCounter() {
        try {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    APP_URL + "download_app", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    result = response;
                    Log.e("TAG","Response :"+ result);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
