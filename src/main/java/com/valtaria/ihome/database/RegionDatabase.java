/*
 * Gives access to two SQLite files shipped in assets: regions.db holds the province, city and
 * county hierarchy, and mojiCity.db holds weather city IDs. A process-wide singleton copies each
 * file into a private database directory on first open. Every query method opens its file, reads
 * from it and closes it again. Region lookups go through queryRegions with a level (1 province, 2
 * city, 3 county) and a parent code, so the code a caller gets at one level is the key for the
 * next. importMojiCity fills mojiCity.db from a JSON asset, and getRegionCode finds an ID by name
 * prefix.
 */
package com.valtaria.ihome.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行政区域数据库操作
 */

public class RegionDatabase {

    /**
     * Created on the first getInstance call and kept for the process, so later calls ignore their
     * context argument.
     */
    private static RegionDatabase instance;

    private Context context;
    private final String REGIONS_DB = "regions.db";
    private final String MOJI_CITY_DB = "mojiCity.db";//天气编码数据库
    private final String databaseDir;

    private RegionDatabase(Context context) {
        this.context = context.getApplicationContext();

        databaseDir = this.context.getDir("database", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static RegionDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new RegionDatabase(context);
        }

        return instance;
    }

    /**
     * Takes the asset file name, so both databases share one copy-and-open path and each gets its
     * own file in databaseDir.
     */
    private SQLiteDatabase openDatabase(String name) {
        File file = new File(databaseDir + File.separator + name);
        // An existing file is opened as it is. The asset is copied only when the file is absent,
        // so a changed asset never replaces an earlier copy.
        if (file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }

        //复制db文件
        try (InputStream is = context.getAssets().open(name);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count;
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
        // Opens the file just copied.
        return openDatabase(name);
    }

    /**
     * 获取所有省级行政区
     *
     * @return 所有省级行政区
     */
    public List<Region> getProvinces() {
        // Provinces are the level-1 rows whose FATHER_ID is 0.
        return queryRegions(1, 0);
    }

    /**
     * 根据省级行政区查找其下级行政区
     *
     * @param province 要查找下级的省级行政区
     * @return 根据省级行政区查找其下级行政区
     */
    public List<Region> getCities(Region province) {
        // The province's code becomes the FATHER_ID filter: a province with code 11 yields the
        // level-2 rows whose FATHER_ID is 11.
        return queryRegions(2, province.getCode());
    }

    /**
     * 根据市级行政区查找其下级行政区
     *
     * @param city 要查找下级的市级行政区
     * @return 根据市级行政区查找其下级行政区
     */
    public List<Region> getCounties(Region city) {
        // Same chain one level down: the city's code selects the level-3 rows that name it as
        // their father.
        return queryRegions(3, city.getCode());
    }

    /**
     * 将assets中的city.txt导入mojiCity.db，返回的列表始终为空
     */
    public List<Region> importMojiCity() {
        List<Region> list = new ArrayList<>();

        SQLiteDatabase db = null;
        try {
            // The JSON is read before the database is opened, so a missing city.txt throws
            // IOException, and db stays null and is never touched.
            String json = FileUtils.readStreamToString(IHomeApplication.getInstance().getResources().getAssets().open("city.txt"));

            db = openDatabase(MOJI_CITY_DB);
            if (db != null) {
                // One transaction around the parse and all inserts; it commits only if every row was
                // handled without an exception.
                db.beginTransaction();
                JSONArray ja = new JSONArray(json);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // getString throws when Fid is missing, while the other fields use optString
                    // and become empty strings. One element without Fid therefore ends the loop
                    // with a JSONException, and the transaction is never marked successful.
                    String id = jo.getString("Fid");
                    values.put("ID", id);
                    String name = jo.optString("name");
                    // A missing name is only logged, and the row is still inserted with an empty
                    // name.
                    if (TextUtils.isEmpty(name)) {
                        Log.d("insertMojiCity", "insertMojiCity() called " + id + " No value for name");
                    }
                    values.put("NAME", name);
                    values.put("NAME_EN", jo.optString("name_en"));
                    values.put("NAME_PY", jo.optString("name_py"));
                    values.put("PROVINCE", jo.optString("Fprovince_cn"));
                    String Fweathercn = jo.optString("Fweathercn");
                    if (TextUtils.isEmpty(Fweathercn)) {
                        Log.d("insertMojiCity", "insertMojiCity() called " + id + " No value for Fweathercn");
                    }
                    values.put("Fweathercn", Fweathercn);

                    // insert returns -1 instead of throwing when a row breaks a constraint, so
                    // such a row is skipped and the transaction continues.
                    db.insert("regions", null, values);
                }
                db.setTransactionSuccessful();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // endTransaction runs only when db is non-null, which is also when
                // beginTransaction was called just after opening.
                db.endTransaction();
                db.close();
            }
        }

        return list;
    }

    /**
     * 按名称前缀查找天气城市ID，未找到时返回1
     */
    public int getRegionCode(String regionName) {
        // 1 is also returned when the file cannot be opened or the query throws, since the catch
        // below swallows the exception.
        int regionCode = 1;

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = openDatabase(MOJI_CITY_DB);
            if (db != null) {
                // The trailing % makes this a prefix match, so "Hang" matches any NAME starting
                // with "Hang". A null regionName becomes the text "null%".
                cursor = db.rawQuery("select ID from regions where  NAME like ? ", new String[]{regionName + "%"});
                if (cursor != null) {
                    // Only the first row is read. The query has no ORDER BY, so when several names
                    // match, which one comes first is up to SQLite.
                    while (cursor.moveToNext()) {
                        regionCode = cursor.getInt(0);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return regionCode;
    }

    private List<Region> queryRegions(int level, int fatherId) {
        List<Region> list = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = openDatabase(REGIONS_DB);
            if (db != null) {
                // Both values are bound as strings, and rows come back ordered by id, which fixes
                // the index each Region gets.
                cursor = db.rawQuery("select * from regions where LEVEL=? and FATHER_ID=? order by id", new String[]{String.valueOf(level), String.valueOf(fatherId)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(createRegion(cursor));
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

    private Region createRegion(Cursor cursor) {
        Region region = new Region();
        // The index restarts at 0 for every query, so it is a position within one level's list,
        // not a global id.
        region.setIndex(cursor.getPosition());
        // This code is the value getCities and getCounties pass back in as FATHER_ID.
        region.setCode(cursor.getInt(cursor.getColumnIndex("CODE")));
        region.setName(cursor.getString(cursor.getColumnIndex("NAME")));
        return region;
    }


}
