/*
 * A screen that shows the trending ad grid. onCreate builds MitGridAds with this Activity, which
 * makes the Activity the listener and starts the request when a connection exists. The views are
 * looked up after that, which still works because Volley posts its response to the main thread,
 * where it runs only after onCreate returns. onMitGridLoading then fills the grid from
 * arrTrendingAppAdData.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.christmas.photo.editor.MitUtils.PlayStoreGo;
import midea.woop.christmas.photo.editor.MitUtils.UnderlineTextView;
import midea.woop.christmas.photo.editor.R;

public class TrendingAppActivity extends AppCompatActivity implements MitGridAds.OnMitAdsLoad {
    MitGridAds mitGridAds;
    private Activity mContext;
    RelativeLayout layoutAdstext;
    UnderlineTextView privacyPolicy;
    private GridView adsGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);

        mContext = this;
        mitGridAds = new MitGridAds(mContext);
        ImageView backImage = findViewById(R.id.btn_Adsback);
        RelativeLayout noInternetLayout = findViewById(R.id.no_internet_layout);
        layoutAdstext = findViewById(R.id.layout_adstext);
        adsGridView = findViewById(R.id.ads_gridview);


        // Checked once at creation, so the no-internet layout does not change if connectivity
        // changes while the screen is open.
        if (ConnectivityReceiver.isConnected())
            noInternetLayout.setVisibility(View.GONE);
        else
            noInternetLayout.setVisibility(View.VISIBLE);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        privacyPolicy = findViewById(R.id.privacy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });
    }

    @Override
    public void onMitGridLoading() {
        if(mitGridAds.arrTrendingAppAdData.size()!= 0) {
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            adsGridView.setAdapter(new AdsGridAdapter(mContext, R.layout.ads_griditem, mitGridAds.arrTrendingAppAdData));
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String packagename = mitGridAds.arrTrendingAppAdData.get(position).getPackage_name();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+packagename
                                    +"&&referrer="+"midea.woop.christmas.photo.editor")));
                }
            });
        }
    }
}
