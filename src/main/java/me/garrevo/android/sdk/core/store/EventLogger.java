package me.garrevo.android.sdk.core.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.settings.AppSettings;

/** The event log: each event's JSON row, kept in SQLite until it has been sent. */
public final class EventLogger {
    private static SQLiteOpenHelper helper;

    private EventLogger() {
    }

    public static synchronized boolean isInitialized() {
        return helper != null;
    }

    public static synchronized void init(Context context) {
        if (helper != null)
            return;
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "garrevo_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, row TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores one event row, in the app's store (opened by the first row), and marks the events as
     * waiting to be sent.
     */
    public static synchronized void log(String row) {
        if (helper == null)
            init(Garrevo.applicationContext);
        ContentValues values = new ContentValues();
        values.put("row", row);
        helper.getWritableDatabase().insert("events", null, values);
        AppSettings.getInstance().setEventSendRequired(true);
    }

    /** The stored rows in logging order, each as {id, row}. */
    public static synchronized List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, row FROM events ORDER BY id", null)) {
            while (cursor.moveToNext())
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        return rows;
    }

    /** Forgets the rows up to and including id. */
    public static synchronized void removeUpTo(String id) {
        helper.getWritableDatabase().delete("events", "id <= ?", new String[]{id});
    }
}
