/*
 * Exercises three viewer screens, ThreeElementCanvas with "alphabets", TwoElementCanvas with
 * "fruits" and NumberActivity with "numbers". Each is opened with the intent extras a home tile
 * sends. The tests read the text and the drawable resource ids shown, fire the text-to-speech init
 * callback by hand to capture what is spoken, and press the left and right buttons. setUp makes
 * raw id 0 unopenable, so entries without their own clip fall back to speech. One test clears that
 * and checks that each MediaPlayer the screens create ends released.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import earlylearn.kidslearningworld.R;

import com.example.alpha.kidslearningworld.sound.SoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** Alphabets, picture words, numbers, and the wrap-around rule they share. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Before
    public void setUp() {
        // Without media info the shadow player cannot prepare the clips the screens set.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // as on a device, raw id 0 (an entry without its own clip) can't be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/0"), new IOException());
        // Marks English as available so the shadow engine accepts the language the screens ask
        // for.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
    }

    /** Starts a viewer with the intent a home tile sends. */
    static <T extends Activity> T open(Class<T> screen, String asset) {
        return start(screen, asset).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, String asset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("data_path_key", asset)
                .putExtra("canvas_background_key", R.drawable.canvas_background);
        // setup() runs create, start and resume, and the controller is returned so a test can
        // later drive pause, stop and destroy.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int drawableOf(Activity a, int id) {
        // getCreatedFromResId gives the resource id the ImageView's drawable was loaded from, so
        // pictures can be compared by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The speech engine comes up: the entry on screen is spoken (no own clip exists). */
    static String spokenAfterInit(TextToSpeech tts) {
        // Clearing first means the text returned can only come from this init call, not from
        // earlier speech.
        shadowOf(tts).clearLastSpokenText();
        // Calls the screen's own init listener with SUCCESS, the point at which a real engine
        // would report itself ready.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void alphabetsShowLetterNamePictureSpeakAndGoRight() {
        ThreeElementCanvas a = open(ThreeElementCanvas.class, "alphabets");
        assertEquals("A", text(a, R.id.tv1));
        assertEquals("Apple", text(a, R.id.name));
        assertEquals(R.drawable.apple, drawableOf(a, R.id.img1));
        // The spoken phrase must match character for character, including the runs of spaces.
        assertEquals("A     for    Apple", spokenAfterInit(a.tts));
        a.findViewById(R.id.right).performClick();
        assertEquals("B", text(a, R.id.tv1));
        assertEquals("Ball", text(a, R.id.name));
        assertEquals(R.drawable.ball, drawableOf(a, R.id.img1));
    }

    @Test
    public void fruitsShowPictureAndNameSpeakAndGoRight() {
        TwoElementCanvas a = open(TwoElementCanvas.class, "fruits");
        assertEquals("Apple", text(a, R.id.name));
        assertEquals(R.drawable.apple, drawableOf(a, R.id.img1));
        assertEquals("Apple", spokenAfterInit(a.tts));
        a.findViewById(R.id.right).performClick();
        assertEquals("Banana", text(a, R.id.name));
        assertEquals(R.drawable.banana, drawableOf(a, R.id.img1));
    }

    @Test
    public void numbersDrawOneAndTwoDigitsSpeakAndGoRight() {
        NumberActivity a = open(NumberActivity.class, "numbers");
        assertEquals("One", text(a, R.id.name));
        // One-digit numbers show only img3; img1 and img2 stay GONE.
        assertEquals(View.GONE, a.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img3).getVisibility());
        assertEquals(R.drawable.number_1, drawableOf(a, R.id.img3));
        assertEquals("One", spokenAfterInit(a.tts));
        a.findViewById(R.id.right).performClick();
        assertEquals("Two", text(a, R.id.name));
        // One right press gave 2; eight more reach 10.
        for (int i = 0; i < 8; i++) a.findViewById(R.id.right).performClick();
        assertEquals("Ten", text(a, R.id.name));
        assertEquals(View.GONE, a.findViewById(R.id.img1).getVisibility());
        // For 10 the tens digit goes into img2 as numbers_1 and the units into img3 as numbers_0,
        // while img1 stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img2).getVisibility());
        assertEquals(R.drawable.numbers_1, drawableOf(a, R.id.img2));
        assertEquals(R.drawable.numbers_0, drawableOf(a, R.id.img3));
    }

    @Test
    public void eachClipReleasesTheOneBeforeAndLeavingReleasesThemAll() {
        // The SoundManager singleton is created before the reset below.
        SoundManager.getInstance(RuntimeEnvironment.getApplication());
        // resetStaticState also drops the media info provider set in setUp, so the next line puts
        // it back.
        ShadowMediaPlayer.resetStaticState(); // every entry now has a clip of its own
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        String[] assets = {"alphabets", "fruits", "numbers"};
        Class<?>[] classes = {ThreeElementCanvas.class, TwoElementCanvas.class, NumberActivity.class};
        for (int i = 0; i < classes.length; i++) {
            List<MediaPlayer> made = new ArrayList<>();
            // A fresh list and listener for each screen keep the counts from mixing across the
            // three screens.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
            ActivityController<? extends Activity> screen =
                    start(classes[i].asSubclass(Activity.class), assets[i]);
            // Two right presses each load a new clip, so a player left unreleased by either step
            // would raise the count below.
            screen.get().findViewById(R.id.right).performClick();
            screen.get().findViewById(R.id.right).performClick();
            // the click player and the clip on screen are all that is left
            assertEquals(2, made.stream().filter(p -> shadowOf(p).getState() != State.END).count());
            // After the full lifecycle down to destroy, every player this screen made must be in
            // END.
            screen.pause().stop().destroy();
            for (MediaPlayer player : made) {
                assertEquals(State.END, shadowOf(player).getState());
            }
        }
    }

    @Test
    public void leftFromFirstShowsLastAndRightFromLastShowsFirst() {
        // All three screens are open at once, and each starts on its first entry.
        Activity[] screens = {open(ThreeElementCanvas.class, "alphabets"),
                open(TwoElementCanvas.class, "fruits"), open(NumberActivity.class, "numbers")};
        String[] first = {"Apple", "Apple", "One"};
        String[] last = {"Zebra", "Strawberry", "One Hundred"};
        for (int i = 0; i < screens.length; i++) {
            // Left from the first entry has to wrap to the last one.
            screens[i].findViewById(R.id.left).performClick();
            assertEquals(last[i], text(screens[i], R.id.name));
            // Right from the last entry wraps back to the first.
            screens[i].findViewById(R.id.right).performClick();
            assertEquals(first[i], text(screens[i], R.id.name));
        }
    }
}
