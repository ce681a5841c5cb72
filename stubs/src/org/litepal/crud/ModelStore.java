// Part of the LitePal stand-in (LitePal is not served here; this class is its own engine, not a
// LitePal API). Each model class listed in assets/litepal.xml gets a table named after the class
// (lower case) with an "id" INTEGER PRIMARY KEY AUTOINCREMENT and one column per plain field
// (int, long, short, float, double, boolean, their boxes, String; static and transient fields and a
// field named id are left out) named after the field in lower case. Values always go in as bound
// parameters. A version change in litepal.xml drops and recreates the tables (they hold server
// data cached for offline use).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelStore {
    private static Context context;
    private static Helper helper;
    private static final Map<Class<?>, List<Field>> columns = new ConcurrentHashMap<>();

    private ModelStore() {
    }

    public static synchronized void init(Context ctx) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static synchronized SQLiteDatabase db() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        if (helper == null) {
            helper = readConfig(context);
        }
        return helper.getWritableDatabase();
    }

    public static boolean save(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                put(values, columnName(f), f.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = db();
        String table = tableName(model.getClass());
        if (model.baseObjId > 0
                && db.update(table, values, "id=?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        model.baseObjId = id;
        return true;
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : models) {
                save(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor c = db().query(tableName(modelClass), null, where, args, null, null, "id")) {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = c.getColumnIndex("id");
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = c.getLong(idIndex);
                }
                for (Field f : fields) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i >= 0 && !(c.isNull(i) && f.getType().isPrimitive())) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
        return result;
    }

    public static int delete(Class<?> modelClass, String where, String[] args) {
        // A null clause deletes every row; "1" makes SQLite report how many.
        return db().delete(tableName(modelClass), where == null ? "1" : where, args);
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String columnName(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = columns.get(cls);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        columns.put(cls, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else {
            values.put(key, v.toString());
        }
    }

    // Null stays null for boxed fields and Strings; primitive fields are skipped by the caller.
    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        return c.getString(i);
    }

    private static Helper readConfig(Context ctx) {
        String dbName = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(p.getName())) {
                    dbName = p.getAttributeValue(null, "value");
                } else if ("version".equals(p.getName())) {
                    version = Integer.parseInt(p.getAttributeValue(null, "value"));
                } else if ("mapping".equals(p.getName())) {
                    classes.add(p.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        List<Class<?>> models = new ArrayList<>();
        for (String name : classes) {
            try {
                models.add(Class.forName(name, true, ctx.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml lists a missing class " + name, e);
            }
        }
        return new Helper(ctx, dbName.endsWith(".db") ? dbName : dbName + ".db", version, models);
    }

    private static class Helper extends SQLiteOpenHelper {
        private final List<Class<?>> models;

        Helper(Context ctx, String name, int version, List<Class<?>> models) {
            super(ctx, name, null, version);
            this.models = models;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<?> cls : models) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(tableName(cls)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields(cls)) {
                    sql.append(", ").append(columnName(f)).append(' ').append(sqlType(f.getType()));
                }
                db.execSQL(sql.append(')').toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreate(db);
        }

        private void recreate(SQLiteDatabase db) {
            for (Class<?> cls : models) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName(cls));
            }
            onCreate(db);
        }
    }
}
