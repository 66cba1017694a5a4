/*
 * Opens the packaged SQLite asset database as version 16. Every upgrade, including the one the
 * constructor itself runs on the readable database, only sets user_version to 16 and leaves the
 * tables alone.
 */
package ir.veldato.colortv.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public final class AssetDatabaseHelper extends SQLiteAssetHelper {


    public AssetDatabaseHelper(Context context) {
        super(context, "final.db", null, 16);
        onUpgrade(getReadableDatabase(), 13, 16);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("PRAGMA user_version = 16");
    }
}
