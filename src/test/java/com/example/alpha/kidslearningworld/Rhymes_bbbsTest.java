/*
 * Tests the Rhymes_bbbs player screen with Robolectric. Each test opens it with a data path and a
 * canvas URL and watches the shadow state of its mediaPlayer. Background AsyncTask work is held in
 * a paused executor, so each test decides when remote loading runs and then idles the main looper
 * to deliver the results. The tests cover the built-in clips, remote loading with success, failure
 * and no network, and player release on back, on lifecycle changes and on closing while loading.
 */
package com.example.alpha.kidslearningworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import earlylearn.kidslearningworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Rhymes_bbbsTest {
    private static final String AUDIO = "http://127.0.0.1:1/r.mp3";
    /**
     * Collects AsyncTask work without running it until background.runAll().
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Must run before any activity is built so that its AsyncTasks use the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private static Rhymes_bbbs start(String dataPath) {
        return screen(dataPath).get();
    }

    /**
     * setup() drives the activity through create, start and resume, so a test sees the screen as
     * it first appears.
     */
    private static ActivityController<Rhymes_bbbs> screen(String dataPath) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Rhymes_bbbs.class)
                .putExtra("data_path_key", dataPath)
                .putExtra("canvas_background_url_key", "http://127.0.0.1:1/p.png");
        return Robolectric.buildActivity(Rhymes_bbbs.class, in).setup();
    }

    private static State state(Rhymes_bbbs activity) {
        // Reads the screen's player field directly and returns its Robolectric state.
        return shadowOf(activity.mediaPlayer).getState();
    }

    /**
     * The four rhyme text lines, which must all share one visibility.
     */
    private static void assertLines(Rhymes_bbbs activity, int visibility) {
        for (int id : new int[] {R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bbbsLoopsItsClipWithTheText() {
        Rhymes_bbbs activity = start("bbbs");

        assertEquals(State.STARTED, state(activity));
        assertTrue(activity.mediaPlayer.isLooping());
        assertLines(activity, View.VISIBLE);
    }

    @Test
    public void jjgmShowsItsBackgroundWithoutText() {
        Rhymes_bbbs activity = start("jjgm");

        View root = activity.findViewById(R.id.activity_rhymes_bbbs);
        assertEquals(R.drawable.jjgm_back, shadowOf(root.getBackground()).getCreatedFromResId());
        assertLines(activity, View.GONE);
        assertEquals(State.STARTED, state(activity));
    }

    @Test
    public void remoteRhymePlaysAfterLoadingDialog() {
        Rhymes_bbbs activity = start(AUDIO);

        // Right after start, a remote path shows a dialog while the player is still idle and no
        // text is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(State.IDLE, state(activity));
        assertLines(activity, View.GONE);

        // runAll runs the queued load, and idling the main looper then delivers its result to the
        // UI thread; the dialog closes and playback starts.
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(State.STARTED, state(activity));
    }

    @Test
    public void unreachableRemoteAudioClosesDialogWithoutPlaying() {
        // Setting the data source for this URI now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(AUDIO)), new IOException("unreachable"));
        Rhymes_bbbs activity = start(AUDIO);
        // Set after start but before the load runs. In EMULATE mode, calls made in an invalid
        // state move the player to ERROR instead of throwing, and the test expects ERROR.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        background.runAll();
        ShadowLooper.idleMainLooper();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(State.ERROR, state(activity));
    }

    @Test
    public void remoteRhymeOfflineLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Rhymes_bbbs activity = start(AUDIO);

        // Offline, no dialog is created and no task is queued, so the player stays idle.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(background.hasQueuedTasks());
        assertEquals(State.IDLE, state(activity));
    }

    @Test
    public void backStopsAndReleasesPlayingPlayer() {
        Rhymes_bbbs activity = start("bbbs");
        MediaPlayer player = activity.mediaPlayer;

        // Back finishes the activity, and the same player instance must end up released (END).
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void leavingWithoutBackPausesUntilReturnAndDestroyReleases() {
        ActivityController<Rhymes_bbbs> screen = screen("jjgm");
        MediaPlayer player = screen.get().mediaPlayer;

        // Leaving without back only pauses the player; returning starts it again, and destroy
        // releases it.
        screen.pause().stop();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        screen.restart().start().resume();
        assertEquals(State.STARTED, shadowOf(player).getState());
        screen.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void closingWhileRemoteAudioLoadsReleasesItInsteadOfPlaying() {
        ActivityController<Rhymes_bbbs> screen = screen(AUDIO);
        MediaPlayer player = screen.get().mediaPlayer;

        // Back and destroy both happen before the queued load runs. When it finishes, the player
        // must be released (END), not started.
        screen.get().findViewById(R.id.back).performClick();
        screen.pause().stop().destroy();
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertEquals(State.END, shadowOf(player).getState());
    }
}
