/*
 * Opens StoreActivity with a JSON product list put into FirebaseRemoteConfig under
 * "ad_store_config" and inspects the GridView on the first page of its adPager. The tests check
 * that disabled products are dropped, that the rest are ordered by priority, and that an empty
 * thumbnail falls back to the store icon. They also check that a tap starts an ACTION_VIEW intent
 * for the product URL, that a toast appears when no activity can handle it, and that a missing or
 * unparsable config leaves the pager empty.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.models.AdProduct;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import earlylearn.kidslearningworld.R;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    /**
     * Three products: c (priority 3, enabled), a (priority 1, disabled) and b (priority 2,
     * enabled, empty thumbnail). The expected grid is b then c, with a left out.
     */
    private static final String PRODUCTS = "["
            + product(3, true, "c", "http://127.0.0.1/c.png") + "," + product(1, false, "a", "http://127.0.0.1/a.png")
            + "," + product(2, true, "b", "") + "]";
    private Application app;

    /**
     * Builds one JSON object. The name is used only in the URL, and thumb is pasted in without
     * escaping, so it must contain no quote characters.
     */
    private static String product(int priority, boolean enabled, String name, String thumb) {
        return "{\"priority\":" + priority + ",\"isEnabled\":" + enabled
                + ",\"thumbImage\":\"" + thumb + "\""
                + ",\"url\":\"http://127.0.0.1/" + name + "\"}";
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        app = RuntimeEnvironment.getApplication();
    }

    private StoreActivity open(Map<String, Object> remoteValues) {
        // setDefaultsAsync clears every stored value before putting in the given ones, so each
        // open sees only this map; a key that is not present reads back as "".
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteValues);
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app, StoreActivity.class)).setup().get();
        // One second of main-looper time lets the work the activity posts after setup run before
        // the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static GridView grid(StoreActivity activity) {
        // The pager's first child is taken to be the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) activity.adPager.getChildAt(0);
        // The page at adapter position 0 must already be bound; otherwise
        // findViewHolderForAdapterPosition returns null and this line fails.
        return pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview);
    }

    private static void tapCell(GridView grid, int position) {
        // The click goes to the category_background view inside the cell, not to the cell itself.
        grid.getChildAt(position).findViewById(R.id.category_background).performClick();
    }

    @Test
    public void enabledProductsByPriorityAndATapOpensTheLink() {
        GridView grid = grid(open(Map.of("ad_store_config", PRODUCTS)));
        // Only b and c are enabled, so the grid holds 2 items.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("http://127.0.0.1/b", ((AdProduct) grid.getAdapter().getItem(0)).getUrl());
        assertEquals("http://127.0.0.1/c", ((AdProduct) grid.getAdapter().getItem(1)).getUrl());
        ImageView noThumbnail = grid.getChildAt(0).findViewById(R.id.image);
        // Cell 0 is b, whose empty thumbnail string gives the store_icon drawable.
        assertEquals(R.drawable.store_icon, shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());

        // Cell 1 is c, so its URL is expected as the intent's data.
        tapCell(grid, 1);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/c", view.getDataString());
    }

    @Test
    public void noAppForTheLinkShowsAppNotFound() {
        GridView grid = grid(open(Map.of("ad_store_config", PRODUCTS)));
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the screen turns into the app_not_found toast.
        shadowOf(app).checkActivities(true);
        tapCell(grid, 0);
        assertEquals(app.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOrBrokenConfigGivesAnEmptyStore() {
        // An empty map makes the key read as "", and "{not json" cannot be parsed; both must give
        // zero pages rather than a crash.
        assertEquals(0, open(Collections.emptyMap()).adPager.getAdapter().getItemCount());
        assertEquals(0, open(Map.of("ad_store_config", "{not json")).adPager.getAdapter().getItemCount());
    }
}
