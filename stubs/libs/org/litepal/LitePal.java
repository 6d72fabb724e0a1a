/*
 * Only the dbname tag of litepal.xml is read; the version and mapping list that LitePal uses are
 * ignored.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for LitePal: opens the database named by dbname in assets/litepal.xml ("litepal" if none). */
public class LitePal {
    private static SQLiteDatabase db;

    public static synchronized void initialize(Context context) {
        LitePalApplication.sContext = context;
        if (db != null) db.close();
        db = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null || !db.isOpen()) {
            Context context = LitePalApplication.getContext();
            String name = "litepal";
            try (Scanner s = new Scanner(context.getAssets().open("litepal.xml"), "UTF-8")) {
                Matcher m = Pattern.compile("<dbname\\s+value=\"([^\"]+)\"").matcher(s.useDelimiter("\\A").next());
                if (m.find()) name = m.group(1);
            } catch (Exception ignored) {
            }
            db = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
        }
        return db;
    }
}
