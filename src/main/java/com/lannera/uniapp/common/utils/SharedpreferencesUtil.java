/*
 * Wraps one SharedPreferences file. Getters read the file directly, while put, remove and clear
 * queue changes on a single editor created in the constructor. Those changes take effect only at
 * commit, so reads made before commit still return the old values.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地数据存取管理类
 */
public class SharedpreferencesUtil {

    private SharedPreferences mKV;

    private SharedPreferences.Editor mEditor;

    public SharedpreferencesUtil(Context mContext, String name, int mode) {
        this.mKV = mContext.getSharedPreferences(name, mode);
        mEditor = mKV.edit();
    }

    public boolean getBoolean(String key, boolean defValues) {

        return mKV.getBoolean(key, defValues);
    }

    public int getInt(String key, int defValues) {
        return mKV.getInt(key, defValues);

    }

    public long getLong(String key, long defValues) {
        return mKV.getLong(key, defValues);

    }

    public float getFloat(String key, float defValues) {

        return mKV.getFloat(key, defValues);
    }

    public String getString(String key, String defValues) {

        return mKV.getString(key, defValues);
    }

    public Map<String, ?> getAll() {
        return mKV.getAll();
    }

    /**
     * Picks the editor method from value's runtime type. Byte is widened to int. Anything else,
     * such as a Double 2.5, is stored as its toString text "2.5", and null becomes "".
     */
    public SharedpreferencesUtil put(String key, Object value) {
        if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Byte) {
            mEditor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            mEditor.putString(key, (String) value);
        } else {
            Object gson = value == null ? "" : value;
            mEditor.putString(key, gson.toString());
        }

        return this;

    }

    public SharedpreferencesUtil remove(String key) {
        mEditor.remove(key);
        return this;
    }

    /**
     * On commit the editor applies clear before any queued puts, whatever order they were called
     * in.
     */
    public SharedpreferencesUtil clear() {

        mEditor.clear();
        return this;

    }

    public boolean contains(String key) {

        return mKV.contains(key);

    }

    public boolean commit() {
        return mEditor.commit();
    }

}
