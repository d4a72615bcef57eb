/*
 * Stand-in for org.litepal.LitePal of the LitePal ORM library, which no Maven repository serves.
 * It holds the application Context and one SQLite database ("selnorex.db" in the app's databases
 * folder) for the org.litepal.crud.DataSupport stand-in beside it. Only initialize(Context) is
 * called by the app.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static final String DATABASE_NAME = "selnorex.db";

    private static Context context;
    private static SQLiteOpenHelper helper;

    /**
     * Points the database at this Context's databases folder. Called again with another Context
     * (a restarted app), it closes the old connection first.
     */
    public static synchronized void initialize(Context appContext) {
        Context applicationContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (applicationContext == context) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        context = applicationContext;
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made by DataSupport the first time each row class is used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The open database; DataSupport's only way in.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}
