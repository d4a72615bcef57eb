/*
 * Opens Strava's OAuth authorize page in a Custom Tab from an Activity that is held weakly. The
 * resulting authorization code is handed to `HealthProviderSync.getStravaToken`.
 */
package com.obmedex.healthdataintegrationlibrary;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;

import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import java.lang.ref.WeakReference;

public class StravaSyncHelper {

    /**
     * A weak reference keeps this long-lived helper from keeping the Activity alive after it is
     * destroyed.
     */
    private WeakReference<Activity> weakReference;


    public StravaSyncHelper(Activity context) {
        weakReference = new WeakReference<>(context);
    }

    public void connectWithStrava() {
        Activity activity = weakReference.get();
        String clientId = Constants.STRAVA_CLIENT_ID;
        String urlCallback = "zetime" + "://" + "callback.example";
        String encodedUrl = Uri.encode(urlCallback);
        // The host comes from `RetrofitFactory.baseUrl` applied to the Strava URL. The request
        // asks for write scope and a code response, and the callback URI is percent-encoded
        // because it is passed as a query value.
        Uri uri = Uri.parse(RetrofitFactory.baseUrl(Constants.STRAVA_URL) + "oauth/authorize?client_id=" + clientId + "&scope=write&response_type=code&redirect_uri=" + encodedUrl);

        Log.d("Strava uri", uri.toString());

        // The Custom Tab opens the page in a browser tab rather than a WebView.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setData(uri);
        activity.startActivity(customTabsIntent.intent);
    }


    public Activity getActivity(){
        return weakReference.get();
    }

}
