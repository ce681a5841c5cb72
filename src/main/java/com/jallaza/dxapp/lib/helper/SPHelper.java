/*
 * Stores and reads single values in named SharedPreferences files through one shared instance.
 * init() must run first, because every read and write opens files from the Context it stores. Each
 * file opened is kept in a map keyed by file name, so later calls for the same name reuse the same
 * SharedPreferences object. The Java type of the value or default passed picks the putValue and
 * getValue overload.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:SharedPreferences存储帮助类
 * 使用前请先调用init()
 *
 */
public class SPHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    private static volatile SPHelper instance = null;

    /**
     * Cache of opened preference files keyed by file name. Entries are added but never removed, so
     * a name keeps the object first opened for it. ConcurrentHashMap rejects null keys, so a null
     * spName throws NullPointerException in the put and get methods.
     */
    private Map<String, SharedPreferences> spMap = null;
    private Context context;

    /**
     * The outer null check skips locking once the instance exists. The inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static SPHelper getInstance() {
        if (instance == null) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Replaces the cache with an empty map, so calling init again drops every file opened
        // before, and later calls reopen them from the new context.
        spMap = new ConcurrentHashMap<>();
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param spName SharedPreferences文件名
     * @param key
     * @param object
     */
    public void putValue(String spName, String key, String object) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        SharedPreferences sp;
        // The first call for a name opens the file in private mode and caches it; later calls
        // reuse the cached object.
        if (spMap.containsKey(spName)) {
            sp = spMap.get(spName);
        } else {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            spMap.put(spName, sp);
        }
        // commit() writes to disk before returning, so the value is stored once putValue returns.
        sp.edit().putString(key, object).commit();
    }

    public void putValue(String spName, String key, int object) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        SharedPreferences sp;
        if (spMap.containsKey(spName)) {
            sp = spMap.get(spName);
        } else {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            spMap.put(spName, sp);
        }
        sp.edit().putInt(key, object).commit();
    }

    public void putValue(String spName, String key, long object) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        SharedPreferences sp;
        if (spMap.containsKey(spName)) {
            sp = spMap.get(spName);
        } else {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            spMap.put(spName, sp);
        }
        sp.edit().putLong(key, object).commit();
    }

    public void putValue(String spName, String key, float object) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        SharedPreferences sp;
        if (spMap.containsKey(spName)) {
            sp = spMap.get(spName);
        } else {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            spMap.put(spName, sp);
        }
        sp.edit().putFloat(key, object).commit();
    }

    public void putValue(String spName, String key, boolean object) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        SharedPreferences sp;
        if (spMap.containsKey(spName)) {
            sp = spMap.get(spName);
        } else {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            spMap.put(spName, sp);
        }
        // The overloads differ only in the editor call, so a key written with one type must be
        // read back with the matching getValue overload. SharedPreferences throws
        // ClassCastException when the stored type differs.
        sp.edit().putBoolean(key, object).commit();
    }


    /**
     * 读取数据的方法，传入SharedPreferences文件名和key，拿到存储的数据
     *
     * @param spName SharedPreferences文件名
     * @param key
     * @param defaultobject
     */
    public String getValue(String spName, String key, String defaultobject) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        if (spMap.containsKey(spName)) {
            // Returns defaultobject when the key is absent from the file, e.g. getValue("user",
            // "name", "guest") gives "guest" before any putValue for that key.
            return spMap.get(spName).getString(key, defaultobject);
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        spMap.put(spName, sp);
        return sp.getString(key, defaultobject);

    }

    public int getValue(String spName, String key, int defaultobject) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        if (spMap.containsKey(spName)) {
            return spMap.get(spName).getInt(key, defaultobject);
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        spMap.put(spName, sp);
        return sp.getInt(key, defaultobject);
    }

    public long getValue(String spName, String key, long defaultobject) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        if (spMap.containsKey(spName)) {
            return spMap.get(spName).getLong(key, defaultobject);
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        spMap.put(spName, sp);
        return sp.getLong(key, defaultobject);
    }

    public float getValue(String spName, String key, float defaultobject) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        if (spMap.containsKey(spName)) {
            return spMap.get(spName).getFloat(key, defaultobject);
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        spMap.put(spName, sp);
        return sp.getFloat(key, defaultobject);
    }

    public boolean getValue(String spName, String key, boolean defaultobject) {
        if (spMap == null) {
            spMap = new ConcurrentHashMap<>();
        }
        if (spMap.containsKey(spName)) {
            return spMap.get(spName).getBoolean(key, defaultobject);
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        spMap.put(spName, sp);
        return sp.getBoolean(key, defaultobject);
    }
}
