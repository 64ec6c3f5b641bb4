/*
 * Application subclass holding one process-wide Volley RequestQueue and ImageLoader, both created
 * lazily. getInstance exposes the object set in onCreate. addToRequestQueue tags each request,
 * turns caching off and applies the retry policy from Settings before queuing it.
 * cancelPendingRequests drops queued requests by tag.
 */
package net.welridor.freepee;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ApplicationController extends Application {
 
    public static final String TAG = ApplicationController.class
            .getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
 
    private static ApplicationController mInstance;
 
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        mInstance = this;
    }
 
    public static synchronized ApplicationController getInstance() {
        return mInstance;
    }
 
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
 
        return mRequestQueue;
    }
 
    public ImageLoader getImageLoader() {
        // Called first so the ImageLoader is built with a non-null queue from the field.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }
 
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the class's simple name, so
        // cancelPendingRequests(TAG) also cancels these requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                Settings.volley_timeout,
                Settings.volley_retries,
                Settings.volley_multiplier));
        getRequestQueue().add(req);
    }
 
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                Settings.volley_timeout,
                Settings.volley_retries,
                Settings.volley_multiplier));
        getRequestQueue().add(req);
    }
 
    public void cancelPendingRequests(Object tag) {
        // Before any request is queued there is no queue and nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
