// Stand-in for the ad SDK's database helper (outside SDK that can't be had here). It opens the
// SDK's own database file; the SDK's table schema and migrations are not here, so it creates none.
package com.vungle.publisher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    @Inject
    public DatabaseHelper(Context context) {
        super(context, "ad_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
