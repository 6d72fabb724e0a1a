/*
 * Each model's table is created on the first use of that class with each new database handle, and
 * is never altered afterwards, so a field added to a model later gets no column; LitePal instead
 * builds and upgrades tables from the mapping and version in litepal.xml.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's DataSupport: one table per model class (simple name), one column per
 * non-static String/int/long/boolean/float/double field, "id" the primary key; update writes every field.
 */
public class DataSupport {
    private static SQLiteDatabase tablesDb;
    private static final Set<Class<?>> tables = new HashSet<>();

    private transient long baseObjId;
    private transient Set<String> defaults;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        if (baseObjId > 0) return update(baseObjId) > 0;
        long id = db(getClass()).insert(table(getClass()), null, values());
        if (id > 0) setId(this, id);
        return id > 0;
    }

    public int update(long id) {
        return updateAll("id=?", String.valueOf(id));
    }

    /**
     * Every mapped field is written, whatever its value; LitePal's updateAll writes only fields
     * holding non-default values, plus those named in setToDefault.
     */
    public int updateAll(String... conditions) {
        int n = db(getClass()).update(table(getClass()), values(), cond(conditions), args(conditions));
        defaults = null;
        return n;
    }

    public void setToDefault(String fieldName) {
        if (defaults == null) defaults = new HashSet<>();
        defaults.add(fieldName);
    }

    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), cond(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) model.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static class Query {
        private String[] conditions = new String[0];
        private String order;

        public Query where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public Query order(String column) {
            order = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            try (Cursor c = db(modelClass).query(table(modelClass), null, cond(conditions), args(conditions), null, null, order)) {
                while (c.moveToNext()) {
                    Constructor<T> constructor = modelClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    T model = constructor.newInstance();
                    for (Field f : fields(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        Class<?> t = f.getType();
                        if (c.isNull(i)) continue;
                        if (t == String.class) f.set(model, c.getString(i));
                        else if (t == int.class) f.setInt(model, c.getInt(i));
                        else if (t == long.class) f.setLong(model, c.getLong(i));
                        else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
                        else if (t == float.class) f.setFloat(model, c.getFloat(i));
                        else f.setDouble(model, c.getDouble(i));
                    }
                    setId((DataSupport) model, c.getLong(c.getColumnIndex("id")));
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                if (f.getName().equals("id")) continue;
                String key = "\"" + f.getName() + "\"";
                boolean toDefault = defaults != null && defaults.contains(f.getName());
                Object v = f.get(this);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                if (v == null || toDefault && v instanceof String) values.putNull(key);
                else if (toDefault) values.put(key, 0);
                else if (v instanceof String) values.put(key, (String) v);
                else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
                else values.put(key, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Field f : fields(model.getClass())) {
                if (!f.getName().equals("id")) continue;
                if (f.getType() == int.class) f.setInt(model, (int) id);
                else f.setLong(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        // Boxed numbers, Date and other types that LitePal also maps are skipped here, so such
        // fields are neither stored nor loaded.
        List<Class<?>> types = Arrays.<Class<?>>asList(String.class, int.class, long.class, boolean.class, float.class, double.class);
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !types.contains(f.getType())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static String cond(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesDb) {
            tables.clear();
            tablesDb = db;
        }
        if (tables.add(c)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + table(c) + " (id integer primary key autoincrement");
            for (Field f : fields(c)) {
                if (f.getName().equals("id")) continue;
                Class<?> t = f.getType();
                sql.append(", \"").append(f.getName()).append(t == String.class ? "\" text" : t == float.class || t == double.class ? "\" real" : "\" integer");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
