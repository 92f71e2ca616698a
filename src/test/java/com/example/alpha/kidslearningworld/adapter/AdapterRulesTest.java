/*
 * Drives ImageListAdapter and CategoryPagerAdapter directly, with a plain Activity as host, to
 * check how tile taps turn into started activities. One test taps two tiles and then fires
 * AdClosedListener. The other binds a one-page CategoryPagerAdapter and follows a tile from its
 * URL fields to the extras of the started screen. Started intents are read back through the host's
 * shadow, where each getNextStartedActivity call takes the next queued intent.
 */
package com.example.alpha.kidslearningworld.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.models.ImageModel;
import com.example.alpha.kidslearningworld.models.PagerCategory;
import com.example.alpha.kidslearningworld.revamp.TwoElementCanvas;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * A bare Activity is enough as the adapters' context, and the intents they start queue on its
     * shadow.
     */
    Activity host;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every tile gets the same drawables and target screen; only the data path differs, and it
     * comes back as the data_path_key extra.
     */
    static ImageModel tile(String data) {
        ImageModel m = new ImageModel();
        m.setmThumbIds(R.drawable.tile_fruits);
        m.setBackgroundColorIds(R.drawable.btn_green);
        m.canvasBackground = R.drawable.canvas_background;
        m.dataPath = data;
        m.targetClass = TwoElementCanvas.class;
        return m;
    }

    @Test
    public void tapOpensAtOnceWithoutAdAndAdCloseStartsTheLatestTappedTile() {
        ArrayList<ImageModel> tiles = new ArrayList<>(Arrays.asList(tile("fruits"), tile("birds")));
        ImageListAdapter adapter = new ImageListAdapter(host, tiles);
        GridView grid = new GridView(host);
        // Each pass builds a fresh cell view with no convertView, taps its background, and expects
        // the screen to start at once.
        for (int i = 0; i < 2; i++) {
            adapter.getView(i, null, grid).findViewById(R.id.category_background).performClick();
            assertEquals(tiles.get(i).dataPath,
                    shadowOf(host).getNextStartedActivity().getStringExtra("data_path_key"));
        }
        // The two taps queued exactly two intents, so the queue is now empty.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Closing the ad must start the screen for the most recently tapped tile, index 1
        // ("birds"), not the first one.
        new AdClosedListener(adapter).onAdClosed();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TwoElementCanvas.class.getName(), started.getComponent().getClassName());
        assertEquals("birds", started.getStringExtra("data_path_key"));
    }

    @Test
    public void tileImageUrlIsTheThumbnailAndCanvasUrlReachesTheScreen() {
        // One page with one entry in each parallel list; index 0 of every list describes the same
        // tile.
        PagerCategory page = new PagerCategory();
        page.image.add(R.drawable.tile_fruits);
        page.imageUrl.add("http://127.0.0.1/thumb.png");
        page.color.add(R.drawable.btn_green);
        page.canvas.add(R.drawable.canvas_background);
        page.canvasUrl.add("http://127.0.0.1/canvas.png");
        page.dataString.add("fruits");
        page.targetClass.add(TwoElementCanvas.class);
        CategoryPagerAdapter pager = new CategoryPagerAdapter(host, Collections.singletonList(page));
        FrameLayout parent = new FrameLayout(host);
        // The RecyclerView adapter is called by hand with view type 0, without a RecyclerView
        // behind it.
        RecyclerView.ViewHolder holder = pager.onCreateViewHolder(parent, 0);
        pager.onBindViewHolder(holder, 0);
        GridView grid = holder.itemView.findViewById(R.id.gridview);
        // The bound page's grid gets an ImageListAdapter built from the page's lists.
        ImageListAdapter cells = (ImageListAdapter) grid.getAdapter();
        // The page's imageUrl becomes the cell model's mThumbIdUrl.
        assertEquals("http://127.0.0.1/thumb.png", ((ImageModel) cells.getItem(0)).mThumbIdUrl);

        cells.getView(0, null, grid).findViewById(R.id.category_background).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The canvas URL and the canvas drawable travel as two separate extras: a String and an
        // int resource id.
        assertEquals("http://127.0.0.1/canvas.png", started.getStringExtra("canvas_background_url_key"));
        assertEquals(R.drawable.canvas_background, started.getIntExtra("canvas_background_key", 0));
    }
}
