/*
 * Keeps every value in one private SharedPreferences file. Flags and city strings are stored
 * directly, and the user, fishery and store as Gson JSON through get and put. Every write goes
 * through apply, so the new value is readable at once while the disk write happens in the
 * background.
 */
package com.valdevik.library.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;
import com.valdevik.library.data.bean.UserData;
import com.google.gson.Gson;

/**
 * What the app keeps between runs: the login state, the signed-in user with his fishery and store
 * (as JSON), and the chosen city.
 */
public class PreferencesHelper {

    /**
     * Renaming the file or any key below leaves values already stored under the old name unread.
     */
    private static final String PREF_FILE_NAME = "fishman_pref_file";

    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_FISHERY_INFO = "fishery_info";
    private static final String KEY_STORE_INFO = "store_info";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CITY_CODE = "city_code";

    private final SharedPreferences mPref;
    /**
     * One Gson instance serves every get and put.
     */
    private final Gson mGson = new Gson();

    public PreferencesHelper(Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * false until setIslogin has been called.
     */
    public boolean isLogined() {
        return mPref.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setIslogin(boolean isLogin) {
        mPref.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * A fresh copy each call; null when none is stored.
     */
    public UserData getUserData() {
        return get(KEY_USER_DATA, UserData.class);
    }

    /**
     * null removes the stored user.
     */
    public void setUserData(UserData userData) {
        put(KEY_USER_DATA, userData);
    }

    public FisheryInfo getFisheryInfo() {
        return get(KEY_FISHERY_INFO, FisheryInfo.class);
    }

    public void setFisheryInfo(FisheryInfo fisheryInfo) {
        put(KEY_FISHERY_INFO, fisheryInfo);
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        put(KEY_STORE_INFO, storeInfo);
    }

    /**
     * null until a city has been set; the same holds for the city code.
     */
    public String getCityName() {
        return mPref.getString(KEY_CITY_NAME, null);
    }

    public void setCityName(String cityName) {
        mPref.edit().putString(KEY_CITY_NAME, cityName).apply();
    }

    public String getCityCode() {
        return mPref.getString(KEY_CITY_CODE, null);
    }

    public void setCityCode(String cityCode) {
        mPref.edit().putString(KEY_CITY_CODE, cityCode).apply();
    }

    private <T> T get(String key, Class<T> clazz) {
        String json = mPref.getString(key, null);
        // A missing key gives null; otherwise the JSON is parsed again into a new object, with
        // fields absent from the JSON left at their defaults.
        return json == null ? null : mGson.fromJson(json, clazz);
    }

    private void put(String key, Object value) {
        // null removes the key rather than storing JSON null, so a later get finds nothing and
        // returns null.
        if (value == null) {
            mPref.edit().remove(key).apply();
        } else {
            mPref.edit().putString(key, mGson.toJson(value)).apply();
        }
    }
}
