/*
 * Checks which screen each rhyme button in Rhymes opens and when the three remote slots are shown.
 * config sets Remote Config defaults for every slot before the activity is built. tap clicks a
 * view and returns the next intent the activity started. The tests cover the fixed rhymes, enabled
 * slots online, flag values other than "true", and no network.
 */
package com.example.alpha.kidslearningworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import earlylearn.kidslearningworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RhymesTest {
    /**
     * Slot n (from 1) uses view SLOTS[n - 1].
     */
    private static final int[] SLOTS = {R.id.rhyme_dynamic1, R.id.rhyme_dynamic2, R.id.rhyme_dynamic3};

    @Before
    public void setUp() {
        // Gives every data source a default media description, so any media player the screen
        // creates can accept its data source under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void config(String... flags) {
        Map<String, Object> values = new HashMap<>();
        // For slot n, writes four keys. Example for n = 2: "rhymeDynamic2Enabled" gets flags[1],
        // and "rime2ThumbImage", "rime2Image" and "rime2Url" get t2.png, i2.png and r2.mp3. The
        // flags are stored as strings, not booleans.
        for (int n = 1; n <= 3; n++) {
            values.put("rhymeDynamic" + n + "Enabled", flags[n - 1]);
            values.put("rime" + n + "ThumbImage", "http://127.0.0.1/t" + n + ".png");
            values.put("rime" + n + "Image", "http://127.0.0.1/i" + n + ".png");
            values.put("rime" + n + "Url", "http://127.0.0.1/r" + n + ".mp3");
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    private static Intent tap(Rhymes activity, int id) {
        // performClick runs the view's listener synchronously, so the started intent is already
        // recorded when it is read.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fixedRhymesOpenTheirScreens() {
        // All slots are disabled, so only the fixed rhymes are tested.
        config("false", "false", "false");
        Rhymes activity = Robolectric.buildActivity(Rhymes.class).setup().get();

        assertEquals(Rhymes_ttls.class.getName(), tap(activity, R.id.rhyme_ttls).getComponent().getClassName());
        Intent bbbs = tap(activity, R.id.rhyme_bbbs);
        assertEquals(Rhymes_bbbs.class.getName(), bbbs.getComponent().getClassName());
        assertEquals("bbbs", bbbs.getStringExtra("data_path_key"));
        Intent jjgm = tap(activity, R.id.rhyme_jjgm);
        assertEquals(Rhymes_bbbs.class.getName(), jjgm.getComponent().getClassName());
        assertEquals("jjgm", jjgm.getStringExtra("data_path_key"));
    }

    @Test
    public void eachEnabledSlotOnlineOpensItsOwnRhyme() {
        config("true", "true", "true");
        Rhymes activity = Robolectric.buildActivity(Rhymes.class).setup().get();

        for (int n = 1; n <= 3; n++) {
            assertEquals(View.VISIBLE, activity.findViewById(SLOTS[n - 1]).getVisibility());
            Intent in = tap(activity, SLOTS[n - 1]);
            assertEquals(Rhymes_bbbs.class.getName(), in.getComponent().getClassName());
            // Slot n must pass its own audio URL as the data path and its own image URL as the
            // canvas background, so two slots sharing one value would fail.
            assertEquals("http://127.0.0.1/r" + n + ".mp3", in.getStringExtra("data_path_key"));
            assertEquals("http://127.0.0.1/i" + n + ".png", in.getStringExtra("canvas_background_url_key"));
        }
    }

    @Test
    public void slotsStayHiddenUnlessFlagIsExactlyTrue() {
        // Covers the wrong case ("TRUE") and the empty string, as well as "false".
        config("false", "TRUE", "");
        Rhymes activity = Robolectric.buildActivity(Rhymes.class).setup().get();

        for (int id : SLOTS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void slotsStayHiddenOffline() {
        config("true", "true", "true");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so flags that would otherwise show
        // the slots must leave them hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        Rhymes activity = Robolectric.buildActivity(Rhymes.class).setup().get();

        for (int id : SLOTS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
