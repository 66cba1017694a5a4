/*
 * Wraps one AssetDatabaseHelper. ChannelQuery fills the static instance, and each getDatabase call
 * fetches the helper's writable database and keeps the latest handle.
 */
package ir.veldato.colortv.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHolder {

    static DatabaseHolder instance;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public DatabaseHolder(Context context) {
        this.helper = new AssetDatabaseHelper(context);
    }

    public final SQLiteDatabase getDatabase() {

        database=helper.getWritableDatabase();
        return database;
    }
}
