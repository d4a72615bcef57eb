/*
 * Stand-in for com.google.android.gms.fitness.HistoryClient of the Google Fit library
 * (play-services-fitness, not served; the history lives on Google's servers). An insert is
 * refused (ApiException, SIGN_IN_REQUIRED) unless the account has granted the write scope of the
 * data set's type; accepted data points are appended to the "history" JSON array of the app's
 * "google_fit_stand_in" preferences as {dataType, startTime, endTime (ms), values}.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (!account.getGrantedScopes().contains(FitnessOptions.scopeFor(dataSet.getDataType(), FitnessOptions.ACCESS_WRITE))) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        synchronized (HistoryClient.class) {
            SharedPreferences store = context.getSharedPreferences("google_fit_stand_in", Context.MODE_PRIVATE);
            try {
                JSONArray history = new JSONArray(store.getString("history", "[]"));
                for (DataPoint point : dataSet.getDataPoints()) {
                    JSONArray values = new JSONArray();
                    for (Field field : dataSet.getDataType().getFields()) {
                        values.put(field.getFormat() == Field.FORMAT_INT32 ? point.getValue(field).asInt() : point.getValue(field).asFloat());
                    }
                    history.put(new JSONObject()
                            .put("dataType", dataSet.getDataType().getName())
                            .put("startTime", point.getStartTime(TimeUnit.MILLISECONDS))
                            .put("endTime", point.getEndTime(TimeUnit.MILLISECONDS))
                            .put("values", values));
                }
                store.edit().putString("history", history.toString()).commit();
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(null);
    }
}
