/*
 * Coordinates syncing watch activity data to Google Fit and Strava. A lazily created singleton
 * subscribes to EventBus at construction and keeps the Strava token in the "healthdata"
 * preferences, with "0" meaning no token. `postActivities` first folds the watch samples into one
 * `ActivityItem` with `processList`. It then uploads only the part of the day not already sent to
 * Google Fit, and separately builds a Strava walk that is skipped when it matches or barely
 * extends the last one. `init` should run before Strava login events arrive, because the event
 * handlers write only when a context has been set.
 */
package com.obmedex.healthdataintegrationlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obmedex.healthdataintegrationlibrary.events.StravaLogOutEvent;
import com.obmedex.healthdataintegrationlibrary.events.StravaLoginEvent;
import com.obmedex.healthdataintegrationlibrary.googleFit.GoogleFitSyncHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HealthProviderSync implements IHealthProviderSync {
    /**
     * `volatile` is needed for the double-checked locking in `getInstance`, so other threads never
     * see a partly constructed instance.
     */
    private static volatile HealthProviderSync healthProviderInstance;
    /**
     * Set only by `init`. It is used by the event handlers and as the Google Fit helper's context
     * when present.
     */
    private Context context;
    /**
     * Both helpers are created on the first `authorizeWith` call for their provider and then
     * reused, so they stay bound to the first Activity passed in.
     */
    private GoogleFitSyncHelper googleFitSyncHelper;
    private StravaSyncHelper stravaSyncHelper;

    private HealthProviderSync() {
        // Registering here lets `onStravaLogout` and `onStravaTokenReceived` receive events for
        // the lifetime of the singleton.
        EventBus.getDefault().register(this);
    }

    public static HealthProviderSync getInstance() {
        if (healthProviderInstance == null) {
            synchronized (HealthProviderSync.class) {
                if (healthProviderInstance == null)
                    healthProviderInstance = new HealthProviderSync();
            }
        }
        return healthProviderInstance;
    }

    private String getStoredStravaToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.HEALTH_DATA, Context.MODE_PRIVATE);
        // "0" is the sentinel for no token. Both `isLoggedInStrava` and the upload path compare
        // against it.
        return sharedPreferences.getString(Constants.STRAVA_TOKEN, "0");
    }

    private boolean isGooglePlayServicesAvailable(Context context) {
        int gooleClientResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return gooleClientResult == ConnectionResult.SUCCESS;
    }

    /**
     * Turns cumulative day totals into the increment since the last saved upload. The argument is
     * modified in place and returned. Days are compared as yyyy/MM/dd strings in the device's
     * default zone. Example: saved steps 3000 and duration 40, new steps 5000 and duration 60; the
     * result is 2000 steps and 20 minutes, with `beginTime` = `endTime` − 1,200,000 ms.
     */
    private ActivityItem populateLastActivityData(ActivityItem activityItem, Context context) {
        ActivityItem lastActivityItem = ActivityItem.getSavedObjectFromPreference(context, Constants.HEALTH_DATA,
                Constants.SERIALIZED_LAST_ACTIVITY_ITEM, ActivityItem.class);
        if (lastActivityItem != null) {
            long lastDay = lastActivityItem.getBeginTime();
            Date date = new Date(lastDay);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            String newActivityItemStartTimeString = sdf.format(date);
            long newDay = activityItem.getBeginTime();
            String startTimeString = sdf.format(new Date(newDay));
            // When the saved item is from a different day, nothing is subtracted and the full
            // totals are uploaded.
            if (startTimeString.equals(newActivityItemStartTimeString)) {
                activityItem.setSteps(activityItem.getSteps() - lastActivityItem.getSteps());
                activityItem.setDistance(activityItem.getDistance() - lastActivityItem.getDistance());
                activityItem.setCalories(activityItem.getCalories() - lastActivityItem.getCalories());
                int duration = activityItem.getDuration() - lastActivityItem.getDuration();
                activityItem.setDuration(duration);
                activityItem.setBeginTime(activityItem.getEndTime() - duration * 60 * 1000);
                int avgRate = activityItem.getAvgRate();
                // A saved rate of 0 counts as no data, so the new rate is kept instead of being
                // halved; otherwise the two rates are averaged with integer division, for example
                // (70 + 81) / 2 = 75.
                if (lastActivityItem.getAvgRate() != 0)
                    avgRate = (lastActivityItem.getAvgRate() + activityItem.getAvgRate()) / 2;
                activityItem.setAvgRate(avgRate);
            }
        }
        return activityItem;
    }

    /**
     * Returns null to mean "do not upload". The start date is compared only by its part before
     * 'T'. On the same day, an identical `elapsed_time` or a distance gain under 100 counts as a
     * repeat. Example: last 2500, current 2580 gives null; current 2650 is kept. A kept exercise
     * keeps its full distance, not the difference.
     */
    private StravaExercise populateLastExerciseData(StravaExercise currentExercise, Context context) {
        StravaExercise lastExercise = StravaExercise.getSavedObjectFromPreference(context, Constants.HEALTH_DATA,
                Constants.SERIALIZED_LAST_EXERCISE, StravaExercise.class);
        if (lastExercise != null) {
            String lastDay = lastExercise.getStart_date_local();
            lastDay = lastDay.substring(0, lastDay.indexOf('T'));
            String currentDay = currentExercise.getStart_date_local();
            currentDay = currentDay.substring(0, currentDay.indexOf('T'));
            if (lastDay.equals(currentDay)) {
                if (lastExercise.getElapsed_time() == currentExercise.getElapsed_time()) {
                    currentExercise = null;
                } else {
                    if (currentExercise.getDistance() - lastExercise.getDistance() < 100f) {
                        currentExercise = null;
                    }
                }
            }
        }
        return currentExercise;
    }

    /**
     * Returns null for an empty `sportModes` list. Otherwise it sums steps, distance, calories and
     * sport minutes over all samples. The end time comes only from the last sample in list order,
     * and the start time is that end minus the summed minutes.
     */
    private ActivityItem processList(List<SportMode> sportModes, List<AvgHeartRate> heartRateList) {
        ActivityItem activityItem = null;
        if (sportModes.size() != 0) {
            int i = 0, totalSteps = 0, totalDistance = 0, totalCalories = 0, totalSportTime = 0;
            long endTime = 0, startTime = 0;
            Calendar mCalendar = Calendar.getInstance();
            // This is the current zone offset in milliseconds, including daylight saving at this
            // moment, for example 3,600,000 in a UTC+1 zone.
            long timezoneVal = mCalendar.getTimeZone().getOffset(mCalendar.getTimeInMillis());
            for (SportMode sportMode : sportModes) {
                i++;
                long timestamp = sportMode.getTimestamp();
                int steps = sportMode.getStep();
                totalSteps = totalSteps + steps;
                int distance = sportMode.getDistance();
                totalDistance = totalDistance + distance;
                int calories = sportMode.getCalories();
                totalCalories = totalCalories + calories;
                int sportTime = sportMode.getSportTime();
                totalSportTime = totalSportTime + sportTime;
                if (i == sportModes.size()) {
                    // The timestamp is in seconds. It is converted to milliseconds, shifted back
                    // by 8 hours (28,800,000 ms) and forward by the local offset. Example:
                    // 1,000,000 s in UTC+1 gives 1,000,000,000 − 28,800,000 + 3,600,000 =
                    // 974,800,000.
                    endTime = (timestamp * 1000) - 8 * 60 * 60 * 1000 + timezoneVal;
                }
            }
            // Example: 45 summed minutes places the start 2,700,000 ms before `endTime`.
            startTime = endTime - totalSportTime * 60 * 1000;
            int avgHeartRate = 0;
            // An empty heart-rate list leaves the average at 0, which `populateLastActivityData`
            // later treats as no data; the check also prevents dividing by zero.
            if (heartRateList.size() > 0) {
                int j = 0, totalHeartRate = 0;
                for (AvgHeartRate avgHeartRateObj : heartRateList) {
                    j++;
                    int heartRate = avgHeartRateObj.getAvgHeartRate();
                    totalHeartRate = totalHeartRate + heartRate;
                }
                avgHeartRate = totalHeartRate / j;
            }
            // Min and max rates are always 0 here; only the average is computed.
            activityItem = new ActivityItem(startTime, endTime, timezoneVal, totalSteps, totalDistance, totalCalories,
                    totalSportTime, 0, 0, avgHeartRate);
        }

        return activityItem;
    }

    @Override
    public void authorizeWith(@NonNull HealthProvider healthProvider, @NonNull Activity activity) {
        switch (healthProvider) {
            case STRAVA:
                // Reuses an existing helper, which keeps its original Activity even when a
                // different one is passed now.
                if (stravaSyncHelper == null) {
                    stravaSyncHelper = new StravaSyncHelper(activity);
                }
                stravaSyncHelper.connectWithStrava();
                break;
            case GOOGLEFIT:
                if (googleFitSyncHelper == null)
                    googleFitSyncHelper = new GoogleFitSyncHelper(activity, context != null ? context : activity.getApplicationContext());
                googleFitSyncHelper.connectWithGoogleFit();
                break;
        }
    }

    @Override
    public void deauthorizationWithStrava(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.HEALTH_DATA, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(Constants.STRAVA_TOKEN, "0");
        // Only a stored token starts the deauthorize task. The preference is reset to "0" only by
        // `onStravaLogout`, not here.
        if (!token.equals("0")) {
            new StravaDeauthorizeTask(token).execute();
        }
    }

    @Override
    public void disconnectWithGoogleFit(@NonNull Context context) {
        // Skips silently when Play services are missing, no helper exists yet, or permission was
        // never granted.
        if (isGoogleFitSupported(context) && googleFitSyncHelper != null &&
                isLoggedInGoogleFit(context)) {
            googleFitSyncHelper.disconnect();
        }
    }

    @Override
    synchronized public void getStravaToken(String authorizationCode) {
        new StravaTokenFetcher().execute(authorizationCode);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGoogleFitSupported(Context context) {
        return isGooglePlayServicesAvailable(context);
    }

    @Override
    public boolean isLoggedInGoogleFit(Context context) {
        // Short-circuits on a missing helper before querying Play services or permissions, so it
        // is false until `authorizeWith(GOOGLEFIT, …)` has run.
        return googleFitSyncHelper != null && isGooglePlayServicesAvailable(context) && googleFitSyncHelper.hasOAuthPermission();
    }

    @Override
    public boolean isLoggedInStrava(Context context) {
        return !getStoredStravaToken(context).equals("0");
    }

    @Subscribe
    public void onStravaLogout(StravaLogOutEvent stravaLogOutEvent) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.HEALTH_DATA, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(Constants.STRAVA_TOKEN, "0").apply();
        }
    }

    @Subscribe
    public void onStravaTokenReceived(StravaLoginEvent event) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.HEALTH_DATA, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(Constants.STRAVA_TOKEN, event.getToken()).apply();
        }
    }

    @Override
    public void postActivities(@NonNull List<SportMode> sportModes, @NonNull List<AvgHeartRate> heartRateList, @NonNull final Context context) {
        ActivityItem activityItem = processList(sportModes, heartRateList);
        if (googleFitSyncHelper != null && isGooglePlayServicesAvailable(context) && googleFitSyncHelper.hasOAuthPermission()) {
            // Each `processList` call builds a new object. This matters because
            // `populateLastActivityData` mutates its argument, and `activityItem` must stay intact
            // for the Strava path below.
            if(activityItem != null){
            // The day's totals so far, saved once Google Fit has them, for the next upload to
            // subtract
            final ActivityItem dayTotals = processList(sportModes, heartRateList);
            // Subtracts the last saved activity of the same day from a copy of this item
            ActivityItem fitItem = populateLastActivityData(processList(sportModes, heartRateList), context);
            // A zero or negative minute increment means nothing new since the last upload, so
            // nothing is inserted and the saved day totals stay unchanged.
            if (fitItem.getDuration() > 0) {
                googleFitSyncHelper.insertActivity(fitItem).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // The totals are saved only after Google Fit confirms the insert, so a
                        // failed insert is retried in full on the next call.
                        ActivityItem.saveObjectToSharedPreference(context, Constants.HEALTH_DATA,
                                Constants.SERIALIZED_LAST_ACTIVITY_ITEM, dayTotals);
                    }
                });
            }
        }
        }
        if (activityItem != null) {
            int elapsedTimeInMinutes = activityItem.getDuration();
            int distance = activityItem.getDistance();
            // Both total minutes and distance must be nonzero before a Strava exercise is built.
            if (elapsedTimeInMinutes != 0 && distance != 0) {
                StravaExercise stravaExercise = createNewStravaExercise(elapsedTimeInMinutes, distance, context);
                // May return null for a repeat of the last saved exercise; the null check below
                // then skips the upload.
                stravaExercise = populateLastExerciseData(stravaExercise, context);
                String token = getStoredStravaToken(context);
                // Uploads need both a stored token and a non-repeat exercise.
                if (!token.equals("0") && stravaExercise != null) {
                    new StravaUploadTask(token, context).execute(stravaExercise);
                }
            }
        }
    }

    /**
     * Builds a walk starting now from the day's total minutes and distance, with privacy, trainer
     * and commute set to 0 and no photo ids.
     */
    private StravaExercise createNewStravaExercise(int elapsedTime, int distance, Context context) {
        StravaExercise stravaExercise = new StravaExercise();
        stravaExercise.setName(context.getString(R.string.strava_name));
        stravaExercise.setType(Constants.ACTIVITY_WALK);
        Date date = Calendar.getInstance().getTime();
        // The 'Z' is a quoted literal and the time is formatted in the device's default zone, so
        // the string carries local time with a trailing Z.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        String formattedDate = dateFormat.format(date);
        String formattedTime = timeFormat.format(date);
        stravaExercise.setStart_date_local(formattedDate);
        // The watch gives minutes and this field holds seconds, so 45 minutes becomes 2700.
        stravaExercise.setElapsed_time(elapsedTime * 60);
        stravaExercise.setDescription(context.getResources().getString(R.string.strava_description) + " " + formattedTime);
        stravaExercise.setDistance(distance);
        stravaExercise.setPrivacy(0);
        stravaExercise.setTrainer(0);
        stravaExercise.setPhoto_ids("");
        stravaExercise.setCommute(0);
        return stravaExercise;
    }
}
