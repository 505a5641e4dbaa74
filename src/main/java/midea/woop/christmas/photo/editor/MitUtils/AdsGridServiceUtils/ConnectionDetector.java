/*
 * Reports whether any network is in the CONNECTED state, and shows a short toast when none is.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

public class ConnectionDetector {

	private Activity _context;

	public ConnectionDetector(Activity context){
        this._context = context;
    }

	/**
	 * Scans every NetworkInfo and returns true at the first CONNECTED one. When none is found, the
	 * toast is posted to the main looper, so it shows on the UI thread whichever thread made the
	 * call. If the ConnectivityManager is null, the method returns false and shows no toast.
	 */
	public boolean isConnectingToInternet(){
          ConnectivityManager connectivity =
                 (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null) 
          {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null) 
                  for (int i = 0; i < info.length; i++) 
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }

        	  new Handler(_context.getMainLooper()).post(new Runnable() {
  				@Override
  				public void run() {
  					Toast.makeText(_context, "No Internet Connection",Toast.LENGTH_SHORT).show();
  				}
  			});
          }
          return false;
    }
}
