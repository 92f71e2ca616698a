/*
 * Exercises the DrawingNew paint screen end to end with native graphics. A stroke through pixel
 * (70, 70) is read back from the CanvasView bitmap to check its colour, undo and redo, swatch
 * choice and the eraser. Save writes a timestamped JPEG under files/EarlyLearn/Images, clear
 * restarts the screen, and the two share buttons send a content URI through a chooser. setUp
 * clears FileProvider's cached roots first, because each test has a different files folder.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.android.graphics.CanvasView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import earlylearn.kidslearningworld.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingNewTest {
    /**
     * Colour expected from the first swatch, which is selected on start.
     */
    private static final int PURPLE = Color.parseColor("#9c27b0");
    /**
     * Colour expected from the second swatch.
     */
    private static final int RED = Color.parseColor("#f44336");
    private Application app;
    private DrawingNew activity;
    /**
     * The view found by R.id.drawView; touches are sent to it and its bitmap is read back.
     */
    private CanvasView canvas;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        app = RuntimeEnvironment.getApplication();
        // Runs before the activity is built, so any FileProvider lookup in this test resolves this
        // test's files folder.
        GalleryActivityTest.forgetFileProviderPaths();
        activity = Robolectric.buildActivity(DrawingNew.class, new Intent(app, DrawingNew.class))
                .setup().get();
        ShadowLooper.idleMainLooper();
        canvas = activity.findViewById(R.id.drawView);
    }

    /**
     * Sends one single-pointer event with down time and event time both set to now and meta state
     * 0, then recycles it because obtain takes events from a pool.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A diagonal stroke through (70, 70). */
    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 70, 70);
        touch(MotionEvent.ACTION_UP, 120, 120);
    }

    /**
     * Reads the colour where the diagonal stroke crosses the canvas.
     */
    private int pixel() {
        return canvas.getBitmap().getPixel(70, 70);
    }

    /**
     * Returns the resource the swatch's current drawable was created from, which tells the
     * selected look (paint_pressed) from the unselected one (paint).
     */
    private int drawableRes(View swatch) {
        return shadowOf(((ImageButton) swatch).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void drawUndoRedoSwatchAndSave() throws Exception {
        stroke();
        assertEquals(PURPLE, pixel());
        click(R.id.btn_undo);
        // Undo brings the crossed pixel back to the white background.
        assertEquals(Color.WHITE, pixel());
        click(R.id.btn_redo);
        assertEquals(PURPLE, pixel());

        View first = ((android.view.ViewGroup) activity.findViewById(R.id.paintColors)).getChildAt(0);
        View second = ((android.view.ViewGroup) activity.findViewById(R.id.paintColors)).getChildAt(1);
        // The first swatch starts in the pressed look.
        assertEquals(R.drawable.paint_pressed, drawableRes(first));
        second.performClick();
        // Selecting the second swatch moves the pressed look to it and back to paint on the first.
        assertEquals(R.drawable.paint_pressed, drawableRes(second));
        assertEquals(R.drawable.paint, drawableRes(first));
        stroke();
        assertEquals(RED, pixel());

        click(R.id.btn_save);
        // If the folder was never created, listFiles returns null and the length check throws.
        File[] saved = new File(app.getFilesDir(), "EarlyLearn/Images").listFiles();
        assertEquals(1, saved.length);
        // The name must be "image", eight digits, an underscore, six digits and ".jpeg"; the
        // actual name is given as the failure message.
        assertTrue(saved[0].getName(), saved[0].getName().matches("image\\d{8}_\\d{6}\\.jpeg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // Red at the stroke point shows that the saved image is the current canvas and not an
            // earlier state.
            assertEquals(RED, BitmapFactory.decodeStream(in).getPixel(70, 70));
        }
        assertEquals(app.getString(R.string.photoSaved), ShadowToast.getTextOfLatestToast());
        // After a save, the gallery button carries an animation.
        assertNotNull(activity.findViewById(R.id.btn_gallery).getAnimation());

        click(R.id.btn_gallery);
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eraserThenTheSelectedSwatchPaintsItsColourAgain() {
        click(R.id.btn_eraser);
        ((android.view.ViewGroup) activity.findViewById(R.id.paintColors)).getChildAt(0).performClick();
        stroke();
        assertEquals(PURPLE, pixel());
    }

    @Test
    public void clearReplacesThisScreenWithAFreshOne() {
        // Clear is checked as a finish plus a new DrawingNew start, not as a wiped bitmap.
        click(R.id.btn_clear);
        assertTrue(activity.isFinishing());
        assertEquals(DrawingNew.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes the next started intent and checks that it is a chooser. The wrapped intent must be an
     * ACTION_SEND whose stream is a content URI under the app's provider authority. The inner send
     * intent is returned so callers can check its target package.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(),
                stream.toString().startsWith("content://earlylearn.kidslearningworld.provider/"));
        return send;
    }

    @Test
    public void shareGoesToChooserAndToWhatsAppOnlyWhenInstalled() {
        // A stroke is drawn first so there is something to share.
        stroke();
        click(R.id.btn_share_general);
        // The general share leaves the package unset, so the chooser can offer any app.
        assertNull(sharedIntent().getPackage());
        click(R.id.btn_share);
        // While the package below is not installed, the second share button behaves like the
        // general one.
        assertNull(sharedIntent().getPackage());

        // Registers a package with the shadow package manager. From then on the second button aims
        // the send intent at it, while the general button still does not.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        click(R.id.btn_share);
        assertEquals("com.whatsapp", sharedIntent().getPackage());
        click(R.id.btn_share_general);
        assertNull(sharedIntent().getPackage());
    }
}
