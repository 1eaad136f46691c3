package com.qh.light.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qh.light.MyApplication;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.CustomModiStart1Bean;
import com.qh.light.bean.DmGroup;

import java.util.Hashtable;
import java.util.List;

/**
 * Static helper over the application's SharedPreferences. Lists and the device table are kept as
 * Gson JSON, so every getter returns a fresh copy that callers may change freely.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "light";

    private static final String KEY_ALL_DEV = "alldev";
    private static final String KEY_MOD_COLOR = "modcolor";
    private static final String KEY_MOD_COLOR4 = "modcolor4";
    private static final String KEY_MOD_COLOR9 = "modcolor9";
    private static final String KEY_MOD_COLOR_NEW = "modcolornew";

    /**
     * Gson type of List<Integer>, for the colour lists callers store as JSON strings.
     */
    public static java.lang.reflect.Type Type = new TypeToken<List<Integer>>() {
    }.getType();

    private static final java.lang.reflect.Type ALL_DEV_TYPE =
            new TypeToken<Hashtable<String, List<DmGroup>>>() {
            }.getType();
    private static final java.lang.reflect.Type MOD_COLOR_TYPE =
            new TypeToken<List<List<ChooseColorBean>>>() {
            }.getType();
    private static final java.lang.reflect.Type MOD_COLOR_NEW_TYPE =
            new TypeToken<List<CustomModiStart1Bean>>() {
            }.getType();

    private static final Gson gson = new Gson();

    private static SharedPreferences getSp() {
        return MyApplication.getMyApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer and Boolean keep their type; anything else is stored as its string.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter; the default comes back when the key is absent.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        }
        return defaultValue;
    }

    private static void putJson(String key, Object value) {
        getSp().edit().putString(key, gson.toJson(value)).apply();
    }

    private static <T> T getJson(String key, java.lang.reflect.Type type) {
        String json = getSp().getString(key, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    /**
     * Saved groups keyed by BLE name prefix (or the full Aurora name); null when nothing is saved.
     */
    public static Hashtable<String, List<DmGroup>> getAllDev() {
        return getJson(KEY_ALL_DEV, ALL_DEV_TYPE);
    }

    public static void setAllDev(Hashtable<String, List<DmGroup>> allDev) {
        putJson(KEY_ALL_DEV, allDev);
    }

    public static List<List<ChooseColorBean>> getModColor() {
        return getJson(KEY_MOD_COLOR, MOD_COLOR_TYPE);
    }

    public static void setModColor(List<List<ChooseColorBean>> list) {
        putJson(KEY_MOD_COLOR, list);
    }

    public static List<List<ChooseColorBean>> getModColor4() {
        return getJson(KEY_MOD_COLOR4, MOD_COLOR_TYPE);
    }

    public static void setModColor4(List<List<ChooseColorBean>> list) {
        putJson(KEY_MOD_COLOR4, list);
    }

    public static List<List<ChooseColorBean>> getModColor9() {
        return getJson(KEY_MOD_COLOR9, MOD_COLOR_TYPE);
    }

    public static void setModColor9(List<List<ChooseColorBean>> list) {
        putJson(KEY_MOD_COLOR9, list);
    }

    public static List<CustomModiStart1Bean> getModColorNew() {
        return getJson(KEY_MOD_COLOR_NEW, MOD_COLOR_NEW_TYPE);
    }

    public static void setModColorNew(List<CustomModiStart1Bean> list) {
        putJson(KEY_MOD_COLOR_NEW, list);
    }
}
