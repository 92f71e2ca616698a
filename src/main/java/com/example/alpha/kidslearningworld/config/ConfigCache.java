package com.example.alpha.kidslearningworld.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Caches Remote Config strings in the default shared preferences so each key is fetched at most
 * once a day.
 */
public class ConfigCache {

    public static String getCachedString(Context context, FirebaseRemoteConfig remoteConfig, String key, String defaultValue){
        String value = null;
        // First check if cached, cache value should be available for a day
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(key, null);
        }

        // The write time for each key is stored under the key plus the suffix "expiration".
        String expirationKey = key + "expiration";
        long expiration = sharedPreferences != null ? sharedPreferences.getLong(expirationKey, 0L) : 0L;
        boolean isCacheExpired = true;
        // A value is fresh for one day; a missing timestamp reads as 0, so it always counts as
        // expired.
        if (expiration + DateUtils.DAY_IN_MILLIS > System.currentTimeMillis())
            isCacheExpired = false;
        // The fetched value, or the default when the remote value is empty, is stored; a null one
        // is not kept, so that key is fetched again on every call.
        if (value == null || isCacheExpired) {
            value = getRemoteString(remoteConfig, key, defaultValue);
            //Cache in shared prefs
            if (sharedPreferences != null && !TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                // Commit synchronously
                editor.commit();
            }
            // The expiration time is written even when the key was empty and the value was not
            // cached.
            expiration = System.currentTimeMillis();

            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(expirationKey, expiration);
                // Commit synchronously
                editor.commit();
            }
        }
        return value;
    }

    /**
     * Returns defaultValue when the remote string is empty or the lookup throws, such as on a null
     * remoteConfig.
     */
    public static String getRemoteString(FirebaseRemoteConfig remoteConfig, String key, String defaultValue) {
        String value;
        try {
            if (!remoteConfig.getString(key).equals("")) {
                value = remoteConfig.getString(key);
            } else {
                value = defaultValue;
            }
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
}
