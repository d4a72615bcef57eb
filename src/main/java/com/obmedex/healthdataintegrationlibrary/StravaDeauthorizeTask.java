package com.obmedex.healthdataintegrationlibrary;

import android.os.AsyncTask;
import android.util.Log;

import com.obmedex.healthdataintegrationlibrary.events.StravaLogOutEvent;
import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Revokes the Strava token (POST oauth/deauthorize) and, once Strava has accepted, posts a
 * StravaLogOutEvent. When the request fails the stored token stays.
 */
public class StravaDeauthorizeTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = StravaDeauthorizeTask.class.getSimpleName();
    private String token;

    public StravaDeauthorizeTask(String token) {
        this.token = token;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Request request = new Request.Builder()
                .url(RetrofitFactory.baseUrl(Constants.STRAVA_URL) + "oauth/deauthorize")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("access_token", token).build())
                .build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            response.close();
            Log.d(TAG, "Strava deauthorize: " + response.code());
            return response.isSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "Strava deauthorize failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean revoked) {
        if (revoked) {
            EventBus.getDefault().post(new StravaLogOutEvent());
        }
    }
}
