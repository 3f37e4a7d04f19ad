/*
 * Sends every request as a form POST to one base address through a single shared AsyncHttpClient,
 * and relays the outcome to a ResponseHandler on the main thread. getInstance creates the
 * singleton on first use, and getBaseUrl is read on each request, so a changed system property
 * takes effect on the next call.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Posts the app's form requests to the template server. The server address is the system
 * property "lyrical.api" when set, else the string resource api_base_url.
 */
public class ApiClient {

    public static ApiClient instance;
    public final AsyncHttpClient client = new AsyncHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("lyrical.api");
        if (url == null) {
            // The fallback needs AppController.instance, so no request may be made before the
            // application's onCreate has run.
            url = AppController.instance.getString(R.string.api_base_url);
        }
        return url;
    }

    public void request(RequestParams params, final ResponseHandler handler) {
        TextHttpResponseHandler textHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String body) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(statusCode, body);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final String body, Throwable error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(statusCode, body);
                    }
                });
            }
        };
        // With the pool thread the response callbacks do not need the calling thread's looper, so
        // request can be called from any thread; the mainHandler posts bring the results back to
        // the main thread.
        textHandler.setUsePoolThread(true);
        client.post(getBaseUrl(), params, textHandler);
    }
}
