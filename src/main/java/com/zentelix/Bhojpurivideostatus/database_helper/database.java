/*
 * Keeps watched and downloaded videos in two SQLite tables in videostatus.db. The insert methods
 * use CONFLICT_REPLACE on the VideoID primary key. The read methods order by rowid descending, so
 * a re-inserted VideoID, which becomes a new row, moves to the top. Each read builds a fresh list
 * from a cursor that it closes itself.
 */
package com.zentelix.Bhojpurivideostatus.database_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentelix.Bhojpurivideostatus.model.DownloadedVideo;
import com.zentelix.Bhojpurivideostatus.model.WatchedVideo;

import java.util.ArrayList;

/**
 * Watched and downloaded videos. Each table keeps one record per VideoID: a new insert replaces
 * the old record, and the reads list the newest first.
 */
public class database extends SQLiteOpenHelper {

    public database(Context context) {
        // At version 1, onCreate runs once, when the file is first created. onUpgrade is empty, so
        // raising this number would leave the old tables as they are.
        super(context, "videostatus.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The CONFLICT_REPLACE inserts key on this TEXT PRIMARY KEY.
        db.execSQL("CREATE TABLE WatchVideo (VideoID TEXT PRIMARY KEY, VideoURL TEXT, ImageURL TEXT)");
        db.execSQL("CREATE TABLE DownloadVideo (VideoID TEXT PRIMARY KEY, VideoPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onInsertWatchVideo(String VideoID, String VideoURL, String ImageURL) {
        ContentValues values = new ContentValues();
        values.put("VideoID", VideoID);
        values.put("VideoURL", VideoURL);
        values.put("ImageURL", ImageURL);
        // Inserting "101" twice leaves a single row that holds the later URLs.
        getWritableDatabase().insertWithOnConflict("WatchVideo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void onInsertDownloadVideo(String VideoID, String VideoPath) {
        ContentValues values = new ContentValues();
        values.put("VideoID", VideoID);
        values.put("VideoPath", VideoPath);
        getWritableDatabase().insertWithOnConflict("DownloadVideo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<WatchedVideo> onGetwatchVideoData() {
        ArrayList<WatchedVideo> watchedVideos = new ArrayList<>();
        // After inserting 101 and then 102, this returns 102, 101. The column indexes 0 to 2 used
        // below follow the order of this SELECT.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT VideoID, VideoURL, ImageURL FROM WatchVideo ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            watchedVideos.add(new WatchedVideo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        // An empty table gives an empty list, never null.
        cursor.close();
        return watchedVideos;
    }

    public ArrayList<DownloadedVideo> onGetDownloadVideoData() {
        ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT VideoID, VideoPath FROM DownloadVideo ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            downloadedVideos.add(new DownloadedVideo(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return downloadedVideos;
    }
}
