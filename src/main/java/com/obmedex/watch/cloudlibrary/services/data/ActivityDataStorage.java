/*
 * Caches lists of ActivitySummary as JSON text files, one per date string, in a summary folder of
 * the app's internal storage, and wraps saving and loading in cold RxJava 1 Observables. Saving
 * serializes the list with Gson and then either replaces the file named by the date or creates the
 * folder and file. Loading reads that file back, checks that it is a JSON array, converts it to a
 * list, and emits null when no content is found. removeAllCacheFiles clears every cached date at
 * once by deleting the folder.
 */
package com.obmedex.watch.cloudlibrary.services.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

public class ActivityDataStorage {

    private static final String TAG = ActivityDataStorage.class.getSimpleName();

    private static final String SUMMARY_FOLDER = "summary";

    /**
     * Set once in the constructor and used for every read, write and delete.
     */
    private Storage storage;

    /**
     * constructor
     * @param context application context to get file storage path
     */
    public ActivityDataStorage(@NonNull Context context){
        storage = SimpleStorage.getInternalStorage(context);
    }

    /**
     * Emits the given list and completes, whether the file was replaced, newly created or written
     * through the catch path; the try block never signals an error.
     */
    public Observable<List<ActivitySummary>>
    saveActivitySummary(final String date, final List<ActivitySummary> activitySummaryList) {

        Observable<List<ActivitySummary>> saveActivitySummaryObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivitySummary>>>() {
            @Override
            public void call(AsyncEmitter<List<ActivitySummary>> emitter) {
                Gson gson = new GsonBuilder().create();
                JsonArray jsonArray = gson.toJsonTree(activitySummaryList).getAsJsonArray();
                String jsonString = jsonArray.toString();

                try {
                    // A null read means there is no file for this date yet; an exception while
                    // reading or replacing drops into the catch, which creates the folder and file
                    // instead.
                    String originalContent = storage.readTextFile(SUMMARY_FOLDER, date);
                    if (originalContent != null){
                        overrideDeviceList(SUMMARY_FOLDER, date, jsonString);
                    }
                    else {
                        createNewDeviceListFile(SUMMARY_FOLDER, date, jsonString);
                    }
                    emitter.onNext(activitySummaryList);
                    emitter.onCompleted();

                } catch (Exception e) {
                    createNewDeviceListFile(SUMMARY_FOLDER, date, jsonString);
                    emitter.onNext(activitySummaryList);
                    emitter.onCompleted();

                }

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return saveActivitySummaryObservable;
    }

    /**
     * dateAsFileName must be the same string that was passed as date when saving.
     */
    public Observable<List<ActivitySummary>>
    loadActivitySummary(final String dateAsFileName){

        Observable<List<ActivitySummary>> loadActivitySummaryObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<ActivitySummary>>>() {
            @Override
            public void call(AsyncEmitter<List<ActivitySummary>> emitter) {
                String activitySummaryList = getActivitySummaryList(dateAsFileName);
                // An empty string stands for a missing, unreadable or empty file; that case emits
                // a single null item, not an empty list, so subscribers must check for null.
                if (!activitySummaryList.isEmpty()){
                    try{
                        // Parsing with org.json first turns text that is not a JSON array into a
                        // JSONException, which reaches subscribers through onError; valid text is
                        // serialized again and mapped by Gson using the TypeToken list type.
                        JSONArray jsonArray = new JSONArray(activitySummaryList);
                        Type listType = new TypeToken<List<ActivitySummary>>(){}.getType();
                        Gson gson = new Gson();
                        List<ActivitySummary> summaryList = gson.fromJson(jsonArray.toString(), listType);
                        emitter.onNext(summaryList);
                        emitter.onCompleted();

                    } catch (JSONException exception) {
                        emitter.onError(new JSONException(exception.getMessage()));
                    }

                } else {
                    emitter.onNext(null);
                    emitter.onCompleted();

                }

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return loadActivitySummaryObservable;

    }

    /**
     * A non-null list, even an empty one, completes with no item; a null list emits one null item
     * and does not complete.
     */
    public Observable<List<?>> isDataListEmpty(final List<?> dataList) {
        Observable<List<?>> hasStoredDataObservable =
                Observable.fromEmitter(new Action1<AsyncEmitter<List<?>>>() {
            @Override
            public void call(AsyncEmitter<List<?>> emitter) {
                if (dataList != null){
                    emitter.onCompleted();
                }
                else {
                    emitter.onNext(null);
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return hasStoredDataObservable;
    }

    /**
     * Deleting the folder removes the file for every date at once.
     */
    public void removeAllCacheFiles() {
        if (storage.isDirectoryExists(SUMMARY_FOLDER)) {
            storage.deleteDirectory(SUMMARY_FOLDER);
        }
    }

    /**
     * Returns the file text, or "" when the file is absent or reading throws, so callers never get
     * null.
     */
    private String getActivitySummaryList(String date) {
        String deviceList;
        try {
            // Read from the file
            final String content = storage.readTextFile(SUMMARY_FOLDER, date);
            deviceList = (content == null) ? "" : content;
        } catch (Exception e) {
            Log.d(TAG, "fail to get device list file. return empty string");
            deviceList = "";
        }
        return deviceList;
    }

    /**
     * Creates the folder before writing, so a first save works before the folder exists.
     */
    private void createNewDeviceListFile(@NonNull String folderName, @NonNull String fileName, @NonNull String jsonString) {
        storage.createDirectory(folderName, false);
        storage.createFile(folderName, fileName, jsonString);
    }

    /**
     * Deleting before creating makes the new JSON replace the old content.
     */
    private void overrideDeviceList(@NonNull String folderName, @NonNull String fileName, @NonNull String jsonString) {
        storage.deleteFile(folderName, fileName);
        storage.createFile(folderName, fileName, jsonString);
    }
}
