/*
 * Tests GalleryActivity over real image files written into files/EarlyLearn/Images. Photos are
 * listed newest first by the timestamp in their names and shown one per page in a ViewPager2. Left
 * and right arrows are shown or gone by position. Deleting removes the file, the list entry and
 * the page, and sharing wraps a provider content URI in a chooser. setUp clears FileProvider's
 * cached roots, and settle must follow each page change before views are checked.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import earlylearn.kidslearningworld.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private Application app;
    /**
     * The folder the gallery lists, which lies inside this test's own files folder.
     */
    private File dir;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "EarlyLearn/Images");
        forgetFileProviderPaths();
    }

    /** Each test has its own files folder, but FileProvider keeps the first one it saw. */
    static void forgetFileProviderPaths() {
        try {
            // Reads FileProvider's private static sCache map by reflection. Clearing it forces the
            // path roots to be built again from the current files folder on next use.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of letting shares run
            // against old roots.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a 40×40 solid red image under the given name, creating the folder first. The contents
     * are PNG even where the name ends in .jpeg.
     */
    private static File png(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Saves 2024-01-02, 2023-12-31 and 2024-03-15, then opens the gallery. */
    private GalleryActivity openWithThree() throws IOException {
        // Files are written in an order different from the expected newest-first order, so the
        // sorting is really tested.
        png(dir, "image20240102_120000.jpeg");
        png(dir, "image20231231_235959.jpeg");
        png(dir, "image20240315_080000.jpeg");
        return open();
    }

    private GalleryActivity open() {
        // Each call builds a new activity, which lists the folder as it is at that moment.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class)).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Advances the main looper by one second of fake time, enough for ViewPager2's smooth
        // scroll and any posted callbacks to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View currentPage(GalleryActivity activity) {
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; the holder at the
        // current item is the visible page.
        RecyclerView list = (RecyclerView) activity.pager.getChildAt(0);
        // findViewHolderForAdapterPosition returns null for a page that is not laid out, so call
        // this only after settle.
        return list.findViewHolderForAdapterPosition(activity.pager.getCurrentItem()).itemView;
    }

    private static void assertArrows(GalleryActivity activity, int left, int right) {
        assertEquals(left, activity.leftArrow.getVisibility());
        assertEquals(right, activity.rightArrow.getVisibility());
    }

    private String path(String stamp) {
        // Builds the same absolute path form the activity stores, from the same folder and name
        // pattern.
        return new File(dir, "image" + stamp + ".jpeg").getPath();
    }

    @Test
    public void newestFirstWithArrowsFollowingThePage() throws IOException {
        GalleryActivity activity = openWithThree();
        // Expected order is by name timestamp, newest first, which differs from the order the
        // files were written in.
        assertEquals(Arrays.asList(path("20240315_080000"), path("20240102_120000"),
                path("20231231_235959")), activity.photoPaths);
        assertEquals(3, activity.pager.getAdapter().getItemCount());
        // On the first of three pages only the right arrow shows.
        assertArrows(activity, View.GONE, View.VISIBLE);

        activity.rightArrow.performClick();
        settle();
        assertEquals(1, activity.pager.getCurrentItem());
        // On the middle page both arrows show.
        assertArrows(activity, View.VISIBLE, View.VISIBLE);
        activity.rightArrow.performClick();
        settle();
        // On the last page only the left arrow shows.
        assertArrows(activity, View.VISIBLE, View.GONE);
        activity.leftArrow.performClick();
        settle();
        // One step left from the last page returns to the middle, with both arrows back.
        assertEquals(1, activity.pager.getCurrentItem());
        assertArrows(activity, View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void emptyGalleryHasNoPagesAndNoArrows() {
        GalleryActivity activity = open();
        // Opening the gallery creates the images folder even when there are no drawings.
        assertTrue(dir.isDirectory());
        assertEquals(0, activity.pager.getAdapter().getItemCount());
        assertArrows(activity, View.GONE, View.GONE);
    }

    @Test
    public void deleteRemovesTheShownDrawingAndItsPage() throws IOException {
        GalleryActivity activity = openWithThree();
        // Moves to page 1 so that the middle photo is the one deleted.
        activity.rightArrow.performClick();
        settle();
        currentPage(activity).findViewById(R.id.gallery_delete).performClick();
        settle();
        assertFalse(new File(path("20240102_120000")).exists());
        assertTrue(new File(path("20240315_080000")).exists());
        assertTrue(new File(path("20231231_235959")).exists());
        assertEquals(app.getString(R.string.photo_deleted), ShadowToast.getTextOfLatestToast());
        // The remaining two keep their order and the adapter shrinks to two pages.
        assertEquals(Arrays.asList(path("20240315_080000"), path("20231231_235959")), activity.photoPaths);
        assertEquals(2, activity.pager.getAdapter().getItemCount());

        // The file the current page shows is removed outside the app, so the next delete finds
        // nothing and must report failure.
        new File(path("20231231_235959")).delete();
        currentPage(activity).findViewById(R.id.gallery_delete).performClick();
        assertEquals(app.getString(R.string.photo_not_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserAndAnUncoveredFileShowsFailedShare() throws IOException {
        GalleryActivity activity = openWithThree();
        // Page 0 holds the newest photo, so its file name ends the content URI under the
        // provider's images path.
        currentPage(activity).findViewById(R.id.gallery_share_general).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://earlylearn.kidslearningworld.provider/images/image20240315_080000.jpeg",
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // A file outside EarlyLearn/Images lies under no provider root, so shareFile must start
        // nothing and show the failed_share toast instead.
        File outside = png(new File(app.getFilesDir(), "Other"), "drawing.png");
        AppUtils.shareFile(app, outside.getPath(), false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_share), ShadowToast.getTextOfLatestToast());
    }
}
