/*
 * Checks how InternalActivity builds its rhyme pages from built-in rhymes plus a JSON list in the
 * "rhyme_config" Remote Config value. The three built-in tiles come first and remote entries
 * follow. A remote tile opens Rhymes_bbbs with its url and image as extras, while tile 0 opens
 * Rhymes_ttls. Config that is not a JSON array leaves only the built-ins, and a seventh tile
 * starts a second pager page.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.Rhymes_bbbs;
import com.example.alpha.kidslearningworld.Rhymes_ttls;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import earlylearn.kidslearningworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InternalActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Builds a JSON array of n objects, each with thumbImage, image and url fields numbered 1 to
     * n; n = 2 gives two objects, the first with a url ending in r1.mp3, and n = 0 gives "[]".
     */
    private static String rhymes(int remoteRhymes) {
        StringBuilder json = new StringBuilder("[");
        for (int n = 1; n <= remoteRhymes; n++) {
            // A comma goes before every object after the first one.
            json.append(n > 1 ? "," : "").append("{\"thumbImage\":\"http://127.0.0.1/t").append(n)
                    .append(".png\",\"image\":\"http://127.0.0.1/i").append(n)
                    .append(".png\",\"url\":\"http://127.0.0.1/r").append(n).append(".mp3\"}");
        }
        return json.append("]").toString();
    }

    private static InternalActivity start(String config) {
        // The JSON is set as a Remote Config default before the activity is built, so no fetch is
        // needed to read it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("rhyme_config", config));
        InternalActivity activity = Robolectric.buildActivity(InternalActivity.class).setup().get();
        // Lets posted work run so that pages and grids are laid out before tiles are counted or
        // tapped.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static GridView firstGrid(InternalActivity activity) {
        // Child 0 of ViewPager2 is its inner RecyclerView, and that view's child 0 is the first
        // page while the pager is still on page 0.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewPager2)).getChildAt(0);
        return pages.getChildAt(0).findViewById(R.id.gridview);
    }

    /**
     * Taps the background of the given grid cell and returns the intent it started, or null if
     * none was started.
     */
    private static Intent tap(InternalActivity activity, int tile) {
        firstGrid(activity).getChildAt(tile).findViewById(R.id.category_background).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void remoteRhymesFollowBuiltInTilesAndOpenThePlayer() {
        InternalActivity activity = start(rhymes(2));

        // 3 built-in tiles plus 2 remote tiles gives 5.
        assertEquals(5, firstGrid(activity).getAdapter().getCount());
        // Index 3 is the first remote tile, right after the three built-ins.
        Intent remote = tap(activity, 3);
        assertEquals(Rhymes_bbbs.class.getName(), remote.getComponent().getClassName());
        assertEquals("http://127.0.0.1/r1.mp3", remote.getStringExtra("data_path_key"));
        // The full image url, not thumbImage, goes out as the canvas background url.
        assertEquals("http://127.0.0.1/i1.png", remote.getStringExtra("canvas_background_url_key"));
        assertEquals(Rhymes_ttls.class.getName(), tap(activity, 0).getComponent().getClassName());
    }

    @Test
    public void builtInRhymesOnlyWhenConfigIsNotAList() {
        // Malformed JSON is not a list, so the remote part is dropped and the screen still builds.
        InternalActivity activity = start("{oops");

        assertEquals(3, firstGrid(activity).getAdapter().getCount());
        // The third built-in tile, at index 2, carries the data path "jjgm".
        Intent jjgm = tap(activity, 2);
        assertEquals("jjgm", jjgm.getStringExtra("data_path_key"));
    }

    @Test
    public void seventhTileStartsASecondPageAndArrowsFollowThePage() {
        InternalActivity activity = start(rhymes(4));
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        View left = activity.findViewById(R.id.left);
        View right = activity.findViewById(R.id.right);

        assertEquals(2, pager.getAdapter().getItemCount());
        // 3 built-in plus 4 remote tiles makes 7: six fill the first page and the seventh makes a
        // second page.
        assertEquals(6, firstGrid(activity).getAdapter().getCount());
        // On the first of two pages only the right arrow shows.
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // One step right reaches the last page, so only the left arrow shows.
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
    }
}
