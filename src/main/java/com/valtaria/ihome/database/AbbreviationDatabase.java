/*
 * Reads abbreviation entries from a SQLite file bundled in the app's assets. A process-wide
 * singleton holds the application context and a private database directory. openDatabase copies
 * the asset file into that directory on first use and opens it. getAllAbbreviations reads every
 * row of datatable into AbbreviationItem objects, opening and closing the database on each call.
 * If the asset cannot be copied, the result is an empty list.
 */
package com.valtaria.ihome.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtaria.ihome.bean.AbbreviationItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 简称数据库操作
 */

public class AbbreviationDatabase {

    /**
     * Created on the first getInstance call and kept for the process, so later calls ignore their
     * context argument.
     */
    private static AbbreviationDatabase instance;

    private Context context;
    private final String DB_NAME = "abbreviation.db";
    private final String databaseDir;

    private AbbreviationDatabase(Context context) {
        // Keeping the application context rather than the caller's context keeps the singleton
        // from holding on to an Activity.
        this.context = context.getApplicationContext();

        // getDir creates the private directory if needed, so the copy target's parent directory
        // exists.
        databaseDir = this.context.getDir("database", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static AbbreviationDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new AbbreviationDatabase(context);
        }

        return instance;
    }

    private SQLiteDatabase openDatabase() {
        File file = new File(databaseDir + File.separator + DB_NAME);
        // An existing file is opened as it is. The asset is copied only when the file is absent,
        // so a changed asset never replaces an earlier copy.
        if (file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }

        //复制db文件
        try (InputStream is = context.getAssets().open(DB_NAME);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not above 0.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves no partial file behind, and callers take null as no database.
            file.delete();
            return null;
        }
        // Recurses to open the file just copied.
        return openDatabase();
    }

    /**
     * 获取所有简称
     *
     * @return 所有简称
     */
    public List<AbbreviationItem> getAllAbbreviations() {
        List<AbbreviationItem> items = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            if (db != null) {
                // The columns come from the bundled file, and createFromCursor needs the ID and
                // name columns to be present.
                cursor = db.rawQuery("select * from datatable", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        items.add(createFromCursor(cursor));
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed after every call, so the next call opens the file again.
            if (db != null) {
                db.close();
            }
        }

        return items;
    }

    private AbbreviationItem createFromCursor(Cursor cursor) {
        AbbreviationItem item = new AbbreviationItem();
        item.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        item.setName(cursor.getString(cursor.getColumnIndex("name")));
        // The index is the row's zero-based position in this query result, so the third row gets
        // 2.
        item.setIndex(cursor.getPosition());

        return item;
    }

}
