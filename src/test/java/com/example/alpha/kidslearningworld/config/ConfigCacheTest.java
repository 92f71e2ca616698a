/*
 * Checks ConfigCache's read path over Firebase Remote Config and the default SharedPreferences. A
 * cached value stored less than a day ago is returned instead of the remote one. An older value is
 * replaced by the remote value, with a new time stored. An empty or unavailable remote value falls
 * back to the caller's default. Remote values come from setDefaultsAsync, so no network fetch is
 * involved.
 */
package com.example.alpha.kidslearningworld.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void freshCacheWinsAndAnExpiredOneIsFetchedAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        remote.setDefaultsAsync(Map.of("key", "remote"));
        long now = System.currentTimeMillis();
        // The stored time lives under the key name plus "expiration". One minute short of a day
        // ago keeps the entry within a day, so "cached" wins over "remote".
        prefs.edit().putString("key", "cached").putLong("keyexpiration", now - DAY + 60_000).commit();
        assertEquals("cached", ConfigCache.getCachedString(app, remote, "key", null));

        // One minute more than a day ago makes the entry stale, so the remote value is read and
        // written back under the same key.
        prefs.edit().putLong("keyexpiration", now - DAY - 60_000).commit();
        assertEquals("remote", ConfigCache.getCachedString(app, remote, "key", null));
        assertEquals("remote", prefs.getString("key", null));
        // The refreshed time is at least the "now" taken before the call.
        assertTrue(prefs.getLong("keyexpiration", 0) >= now);
    }

    @Test
    public void emptyRemoteValueOrFailingLookupGivesTheDefault() {
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        // An empty string from remote counts as no value.
        remote.setDefaultsAsync(Map.of("key", ""));
        assertEquals("default", ConfigCache.getRemoteString(remote, "key", "default"));
        // A null Remote Config instance yields the default instead of throwing.
        assertEquals("default", ConfigCache.getRemoteString(null, "key", "default"));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("default", ConfigCache.getCachedString(app, remote, "key", "default"));
        // With no remote and a key that was never cached, the default is returned.
        assertEquals("default", ConfigCache.getCachedString(app, null, "other", "default"));
    }
}
