/*
 * An Application subclass that stores itself in a static field when it is created and builds one
 * Volley RequestQueue and one ImageLoader on demand. Other code reaches both through
 * getInstance(). getInstance() returns null until onCreate has run.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: one Volley request queue for every ad request, and one ImageLoader over
 * it that keeps the last icons in memory.
 */
public class AppController extends Application {
    /**
     * Set only in onCreate. Any static caller, such as ConnectivityReceiver, needs the Application
     * to have been created first.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context on the first call, so the queue is not tied to any
            // Activity and every later call reuses it.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache's default sizeOf counts entries, so this keeps at most 20 bitmaps
                // whatever their size. The 21st distinct URL evicts the least recently used icon.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Goes through getRequestQueue, so the first request added also creates the queue.
        getRequestQueue().add(req);
    }
}
