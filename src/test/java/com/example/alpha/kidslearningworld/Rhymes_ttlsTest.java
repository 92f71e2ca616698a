/*
 * Checks the Rhymes_ttls screen's playback lifecycle. After a full setup, the four star images
 * carry endless rotations and the clip plays on a loop. The home button finishes the screen and
 * ends the player. A pause, stop and restart cycle pauses the clip and then resumes it, and
 * destroy ends it. Each test builds its own activity; the only shared setting is the media info
 * provider installed before each test.
 */
package com.example.alpha.kidslearningworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import earlylearn.kidslearningworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class Rhymes_ttlsTest {

    @Before
    public void setUp() {
        // ShadowMediaPlayer needs media info for a data source before it will prepare it, so every
        // source gets empty info and the player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void starsSpinForeverWhileClipLoops() {
        Rhymes_ttls activity = Robolectric.buildActivity(Rhymes_ttls.class).setup().get();

        for (int id : new int[] {R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            // Each star image must already carry its animation once setup has run; no click or
            // delay is needed to start the spin.
            Animation spin = activity.findViewById(id).getAnimation();
            assertTrue(spin instanceof RotateAnimation);
            assertEquals(Animation.INFINITE, spin.getRepeatCount());
        }
        assertEquals(State.STARTED, shadowOf(activity.mediaPlayer).getState());
        assertTrue(activity.mediaPlayer.isLooping());
    }

    @Test
    public void homeStopsAndReleasesTheClip() {
        Rhymes_ttls activity = Robolectric.buildActivity(Rhymes_ttls.class).setup().get();
        // The player is taken before the click so its state can still be read after the activity
        // has finished and dropped it.
        MediaPlayer player = activity.mediaPlayer;

        activity.findViewById(R.id.home).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void leavingWithoutBackPausesUntilReturnAndDestroyReleases() {
        ActivityController<Rhymes_ttls> screen = Robolectric.buildActivity(Rhymes_ttls.class).setup();
        MediaPlayer player = screen.get().mediaPlayer;

        // Leaving through pause and stop, without back or home, must only pause the player, so the
        // same object can start again below.
        screen.pause().stop();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        screen.restart().start().resume();
        assertEquals(State.STARTED, shadowOf(player).getState());
        // Only destroy moves the player to END, after the earlier stop had left it paused.
        screen.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());
    }
}
