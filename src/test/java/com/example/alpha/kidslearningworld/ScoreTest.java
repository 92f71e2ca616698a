/*
 * Starts the Score screen with a score extra and checks what it shows and where home leads. The
 * score text echoes the extra and the rating bar holds half the score. The result line is the
 * score_text_67 string. The home button starts HomescreenNew.
 */
package com.example.alpha.kidslearningworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.alpha.kidslearningworld.revamp.HomescreenNew;

import earlylearn.kidslearningworld.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void sevenShowsHalfAsManyStarsItsMessageAndHomeOpensHome() {
        // The score is passed as a String extra under "myscore", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Score.class)
                .putExtra("myscore", "7");
        Score score = Robolectric.buildActivity(Score.class, intent).setup().get();
        // Advances fake time by three seconds so any delayed work posted during setup has run
        // before the views are read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("7", ((TextView) score.findViewById(R.id.score)).getText().toString());
        // 7 divided by 2 gives the expected 3.5 stars, compared within 0.01.
        assertEquals(3.5f, ((RatingBar) score.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(score.getString(R.string.score_text_67),
                ((TextView) score.findViewById(R.id.result)).getText().toString());
        // The started intent is read from the Score activity's own shadow, since the click starts
        // HomescreenNew from there.
        score.findViewById(R.id.home).performClick();
        assertEquals(HomescreenNew.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }
}
