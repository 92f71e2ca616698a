/*
 * Starts HomescreenNew from the app's launcher intent and follows one pass through it. The pager
 * has three pages, and the first tile opens ThreeElementCanvas with the "alphabets" data and the
 * canvas background. That screen shows "Apple", the right arrow moves to page 1 with both arrows
 * showing, and the music button starts the background music. setUp pauses the shared music first
 * so the final check reflects the button alone.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.sound.SoundManager;

import earlylearn.kidslearningworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomescreenNewTest {
    Application app;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        app = RuntimeEnvironment.getApplication();
        // SoundManager is a singleton: music may still play from an earlier test in this JVM
        SoundManager sound = SoundManager.getInstance(app);
        // Without this pause, the final isPlaying check could pass even if the music button did
        // nothing.
        if (sound.backgroundMusic.isPlaying()) sound.backgroundMusic.pause();
    }

    @Test
    public void launcherShowsPagesTileOpensScreenArrowsAndMusic() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built with the launcher intent so the activity receives the same intent a launch from
        // the home screen gives.
        HomescreenNew home = Robolectric.buildActivity(HomescreenNew.class, launch).setup().get();
        // Lets posted work finish so the pager's first page is laid out before it is searched.
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = home.findViewById(R.id.viewPager2);
        assertEquals(3, pager.getAdapter().getItemCount());

        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The pager's internal RecyclerView holds the page views; the holder at position 0
        // contains the first grid of tiles.
        GridView grid = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview);
        // Grid child 0 is the first tile, and its background view takes the click.
        grid.getChildAt(0).findViewById(R.id.category_background).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ThreeElementCanvas.class.getName(), started.getComponent().getClassName());
        assertEquals("alphabets", started.getStringExtra("data_path_key"));
        assertEquals(R.drawable.canvas_background, started.getIntExtra("canvas_background_key", 0));
        // The started screen is built with the exact intent captured, so its extras decide what it
        // shows.
        ThreeElementCanvas screen = Robolectric.buildActivity(ThreeElementCanvas.class, started).setup().get();
        assertEquals("Apple", ((TextView) screen.findViewById(R.id.name)).getText().toString());

        home.findViewById(R.id.right).performClick();
        // Idles the looper so the page change and arrow updates are applied before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.right).getVisibility());

        home.findViewById(R.id.control_music).performClick();
        // Reads the same singleton player that setUp paused.
        assertTrue(SoundManager.getInstance(app).backgroundMusic.isPlaying());
    }
}
