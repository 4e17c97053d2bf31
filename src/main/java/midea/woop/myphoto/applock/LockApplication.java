/*
 * Gives code without a Context the running Application through a static field set in onCreate, and
 * sends every Volley request through one queue that is built lazily.
 */
package midea.woop.myphoto.applock;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class LockApplication extends Application {
    private static LockApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized LockApplication getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            // Built on the first request; later calls reuse it.
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }
}
