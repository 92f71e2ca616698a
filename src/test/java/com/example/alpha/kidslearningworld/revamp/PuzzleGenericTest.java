/*
 * Drives the PuzzleGeneric quiz screen under Robolectric. It opens the screen with a "quiz" data
 * path and a background extra, taps the option image that matches or misses quiz.correctAnswer,
 * and advances the main looper's clock so the delayed step to the next puzzle can run. One test
 * plays ten puzzles and reads the score intent sent at the end. The other checks that a second tap
 * during the wait changes nothing and that the answer sound's player ends up released.
 */
package com.example.alpha.kidslearningworld.revamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.example.alpha.kidslearningworld.Score;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGenericTest {

    @Before
    public void setUp() {
        // A default MediaInfo for every data source lets each clip the screen sets be prepared and
        // played by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * ANSWERS and OPTIONS share one order: the index of quiz.correctAnswer in ANSWERS picks the
     * option view in OPTIONS to tap.
     */
    private static final List<String> ANSWERS = Arrays.asList("a1", "a2", "a3", "a4");
    private static final int[] OPTIONS = {R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6};

    private static PuzzleGeneric open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleGeneric.class)
                .putExtra("data_path_key", "quiz")
                .putExtra("canvas_background_key", R.drawable.canvas_background);
        // setup() takes the activity through create, start and resume, so the first puzzle is on
        // screen when it returns.
        return Robolectric.buildActivity(PuzzleGeneric.class, intent).setup().get();
    }

    @Test
    public void tenPuzzlesThenScoreCountsOnlyRightAnswers() {
        PuzzleGeneric quiz = open();
        for (int puzzle = 1; puzzle <= 10; puzzle++) {
            // No activity may start before each of the ten taps, so the score screen must not open
            // early.
            assertNull(shadowOf(quiz).getNextStartedActivity());
            // The question text in textView3 must be filled for every puzzle.
            assertFalse(((TextView) quiz.findViewById(R.id.textView3)).getText().toString().isEmpty());
            int right = ANSWERS.indexOf(quiz.correctAnswer);
            // puzzles 3, 6 and 9 get a wrong answer
            int tap = puzzle % 3 == 0 ? (right + 1) % 4 : right;
            quiz.findViewById(OPTIONS[tap]).performClick();
            // Two seconds of main-looper time let the delayed move to the next puzzle run before
            // the next one is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        Intent score = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Score.class.getName(), score.getComponent().getClassName());
        // Ten puzzles with three missed leave 7, passed as a string extra named "myscore".
        assertEquals("7", score.getStringExtra("myscore"));
    }

    @Test
    public void tapsDuringTheWaitAreIgnoredAndTheAnswerSoundIsReleasedOncePlayed() {
        PuzzleGeneric quiz = open();
        List<MediaPlayer> made = new ArrayList<>();
        // Records each MediaPlayer created after the screen opened, so only the answer sound is
        // counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        View right = quiz.findViewById(OPTIONS[ANSWERS.indexOf(quiz.correctAnswer)]);
        right.performClick();
        // This second tap comes before the looper advances, while the screen is still waiting.
        right.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // One index step, one right answer and one player show that the second tap was ignored.
        assertEquals(1, quiz.currentIndex);
        assertEquals(1, quiz.correctCount);
        assertEquals(1, made.size());
        // END is the shadow state after release(), reached once the clip has played out.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
    }
}
