package com.obmedex.healthdataintegrationlibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.obmedex.watch.cloudlibrary.services.retrofit.RetrofitFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Creates a Strava activity from the exercise (POST api/v3/activities with the Bearer token). An
 * uploaded exercise is saved under SERIALIZED_LAST_EXERCISE, which the next upload of the same
 * day compares against.
 */
public class StravaUploadTask extends AsyncTask<StravaExercise, Void, StravaExercise> {

    private static final String TAG = StravaUploadTask.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String token;
    private Context context;

    public StravaUploadTask(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    /**
     * Returns the exercise when Strava created the activity, null otherwise.
     */
    @Override
    protected StravaExercise doInBackground(StravaExercise... exercises) {
        StravaExercise exercise = exercises[0];
        Request request = new Request.Builder()
                .url(RetrofitFactory.baseUrl(Constants.STRAVA_URL) + "api/v3/activities")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(JSON, new Gson().toJson(exercise)))
                .build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            response.close();
            Log.d(TAG, "Strava upload: " + response.code());
            return response.isSuccessful() ? exercise : null;
        } catch (Exception e) {
            Log.d(TAG, "Strava upload failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(StravaExercise exercise) {
        if (exercise != null) {
            StravaExercise.saveObjectToSharedPreference(context, Constants.HEALTH_DATA, Constants.SERIALIZED_LAST_EXERCISE, exercise);
        }
    }
}
