package com.obmedex.healthdataintegrationlibrary.googleFit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.obmedex.healthdataintegrationlibrary.ActivityItem;
import com.obmedex.healthdataintegrationlibrary.util.RequestCode;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Google Fit side of HealthProviderSync: asks the user for write access to steps, distance and
 * calories, and writes activity items into the Google Fit history. Keeps the Activity only
 * weakly, like StravaSyncHelper.
 */
public class GoogleFitSyncHelper {

    private static final String TAG = GoogleFitSyncHelper.class.getSimpleName();
    private WeakReference<Activity> weakReference;
    private Context context;
    private FitnessOptions fitnessOptions;

    public GoogleFitSyncHelper(Activity activity, Context context) {
        weakReference = new WeakReference<>(activity);
        this.context = context;
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /**
     * Asks for the permissions when they are not granted yet; the answer comes back to the
     * Activity's onActivityResult with RequestCode.FROM_GOOGLE.
     */
    public void connectWithGoogleFit() {
        Activity activity = weakReference.get();
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions) && activity != null) {
            GoogleSignIn.requestPermissions(activity, RequestCode.FROM_GOOGLE.getValue(), account, fitnessOptions);
        }
    }

    /**
     * Withdraws the app's Google Fit access.
     */
    public void disconnect() {
        Fitness.getConfigClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)).disableFit();
    }

    public boolean hasOAuthPermission() {
        return GoogleSignIn.hasPermissions(GoogleSignIn.getAccountForExtension(context, fitnessOptions), fitnessOptions);
    }

    /**
     * Writes the item's steps, distance (m) and calories (kcal) over its begin and end time. The
     * task succeeds once all three are in the history.
     */
    public Task<Void> insertActivity(ActivityItem activityItem) {
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
        DataSet steps = DataSet.create(createDataSource(DataType.TYPE_STEP_COUNT_DELTA));
        DataPoint stepsPoint = steps.createDataPoint()
                .setTimeInterval(activityItem.getBeginTime(), activityItem.getEndTime(), TimeUnit.MILLISECONDS);
        stepsPoint.getValue(Field.FIELD_STEPS).setInt(activityItem.getSteps());
        steps.add(stepsPoint);
        DataSet distance = DataSet.create(createDataSource(DataType.TYPE_DISTANCE_DELTA));
        DataPoint distancePoint = distance.createDataPoint()
                .setTimeInterval(activityItem.getBeginTime(), activityItem.getEndTime(), TimeUnit.MILLISECONDS);
        distancePoint.getValue(Field.FIELD_DISTANCE).setFloat(activityItem.getDistance());
        distance.add(distancePoint);
        DataSet calories = DataSet.create(createDataSource(DataType.TYPE_CALORIES_EXPENDED));
        DataPoint caloriesPoint = calories.createDataPoint()
                .setTimeInterval(activityItem.getBeginTime(), activityItem.getEndTime(), TimeUnit.MILLISECONDS);
        caloriesPoint.getValue(Field.FIELD_CALORIES).setFloat(activityItem.getCalories());
        calories.add(caloriesPoint);
        Log.d(TAG, "Google Fit insert: " + activityItem.getSteps() + " steps, " + activityItem.getDistance() + " m, "
                + activityItem.getCalories() + " kcal");
        return Tasks.whenAll(Fitness.getHistoryClient(context, account).insertData(steps),
                Fitness.getHistoryClient(context, account).insertData(distance),
                Fitness.getHistoryClient(context, account).insertData(calories));
    }

    /**
     * This app as the source of that data type's raw data.
     */
    private DataSource createDataSource(DataType dataType) {
        return new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .build();
    }
}
