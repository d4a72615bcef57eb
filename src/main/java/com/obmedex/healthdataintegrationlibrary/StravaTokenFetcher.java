package com.obmedex.healthdataintegrationlibrary;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmedex.healthdataintegrationlibrary.events.StravaLoginEvent;
import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Exchanges the authorization code from the Strava redirect for an access token (POST
 * oauth/token) and posts it as a StravaLoginEvent. A failed exchange posts nothing, so no token is
 * stored.
 */
public class StravaTokenFetcher extends AsyncTask<String, Void, String> {

    private static final String TAG = StravaTokenFetcher.class.getSimpleName();

    /**
     * Returns the access token, or null when the request fails or Strava refuses the code.
     */
    @Override
    protected String doInBackground(String... codes) {
        FormBody body = new FormBody.Builder()
                .add("client_id", Constants.STRAVA_CLIENT_ID)
                .add("client_secret", Constants.STRAVA_CLIENT_SECRET)
                .add("code", codes[0])
                .add("grant_type", "authorization_code")
                .build();
        Request request = new Request.Builder()
                .url(RetrofitFactory.baseUrl(Constants.STRAVA_URL) + "oauth/token")
                .post(body)
                .build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    Log.d(TAG, "Strava token refused: " + response.code());
                    return null;
                }
                JsonObject token = new JsonParser().parse(response.body().string()).getAsJsonObject();
                return token.get("access_token").getAsString();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "Strava token request failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String token) {
        if (token != null) {
            EventBus.getDefault().post(new StravaLoginEvent(token));
        }
    }
}
