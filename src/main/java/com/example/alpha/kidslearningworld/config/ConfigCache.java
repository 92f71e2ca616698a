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
        final String[] value = new String[1];
        value[0] = null;
        // First check if cached, cache value should be available for a day
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            value[0] = sharedPreferences.getString(key, null);
        }

        // The write time for each key is stored under the key plus the suffix "expiration".
        String expirationKey = key + "expiration";
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(context);
        long expiration = sharedPreferences1 != null ? sharedPreferences1.getLong(expirationKey, 0L) : 0L;
        boolean isCacheExpired = true;
        // A value is fresh for one day; a missing timestamp reads as 0, so it always counts as
        // expired.
        if (expiration + DateUtils.DAY_IN_MILLIS > System.currentTimeMillis())
            isCacheExpired = false;
        // The fetched value, or the default when the remote value is empty, is stored; a null one
        // is not kept, so that key is fetched again on every call.
        if (value[0] == null || isCacheExpired) {
            value[0] = getRemoteString(remoteConfig, key, defaultValue);
            //Cache in shared prefs
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPrefs != null && !TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(key, value[0]);
                // Commit synchronously
                editor.commit();
            }
            // The expiration time is written even when the key was empty and the value was not
            // cached.
            key = key + "expiration";
            expiration = System.currentTimeMillis();

            SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPrefs1 != null) {
                SharedPreferences.Editor editor = sharedPrefs1.edit();
                editor.putLong(key, expiration);
                // Commit synchronously
                editor.commit();
            }
        }
        return value[0];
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
