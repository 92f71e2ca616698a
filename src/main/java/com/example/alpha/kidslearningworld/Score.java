/*
 * Shows a score from 0 to 10 that arrives as the string extra "myscore". The score appears as
 * text, a five-star bar animates to half its value, and one of several result strings is picked to
 * match it. The screen runs full screen with the system bars hidden in sticky immersive mode. Both
 * the home button and the back key leave by starting HomescreenNew and finishing this activity.
 */
package com.example.alpha.kidslearningworld;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.alpha.kidslearningworld.revamp.HomescreenNew;

import earlylearn.kidslearningworld.R;

public class Score extends AppCompatActivity {

    TextView scoreText;

    TextView resultText;

    RatingBar ratingBar;

    ImageView homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_score);
        scoreText = findViewById(R.id.score);
        resultText = findViewById(R.id.result);
        ratingBar = findViewById(R.id.ratingBar);
        homeButton = findViewById(R.id.home);

        // The launching intent must carry a "myscore" string extra. With no extras at all,
        // getExtras() returns null and this line throws.
        String score = getIntent().getExtras().getString("myscore");
        scoreText.setText(score);

        // Float.valueOf needs numeric text such as "7". Any other text throws
        // NumberFormatException here, before the bar or result text is set.
        Float rating = Float.valueOf(score);
        // The animation runs the bar to half the score, e.g. "7" animates to 3.5 stars, as the
        // switch below sets it.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this.ratingBar, "rating", rating / 2);
        animation.setDuration(2000);
        animation.start();

        // Cases match exact strings only, so "07" or "11" match nothing; they keep the animated
        // rating and leave the result text as it was laid out. Scores share messages in pairs:
        // 1-2, 3-4, 5-6 and 7-8 each share one string, while 0, 9 and 10 each have their own.
        switch (score) {
            case "0":
                this.ratingBar.setRating(0);
                resultText.setText(getString(R.string.score_text_0));
                break;
            case "1":
                this.ratingBar.setRating(0.5f);
                resultText.setText(getString(R.string.score_text_12));
                break;
            case "2":
                this.ratingBar.setRating(1);
                resultText.setText(getString(R.string.score_text_12));
                break;
            case "3":
                this.ratingBar.setRating(1.5f);
                resultText.setText(getString(R.string.score_text_34));
                break;
            case "4":
                this.ratingBar.setRating(2f);
                resultText.setText(getString(R.string.score_text_34));
                break;
            case "5":
                this.ratingBar.setRating(2.5f);
                resultText.setText(getString(R.string.score_text_56));
                break;
            case "6":
                this.ratingBar.setRating(3f);
                resultText.setText(getString(R.string.score_text_56));
                break;
            case "7":
                this.ratingBar.setRating(3.5f);
                resultText.setText(getString(R.string.score_text_67));
                break;
            case "8":
                this.ratingBar.setRating(4f);
                resultText.setText(getString(R.string.score_text_67));
                break;
            case "9":
                this.ratingBar.setRating(4.5f);
                resultText.setText(getString(R.string.score_text_9));
                break;
            case "10":
                this.ratingBar.setRating(5f);
                resultText.setText(getString(R.string.score_text_10));
                break;
        }
        // Home and back both start HomescreenNew and finish this screen, so score screens do not
        // pile up on the back stack.
        homeButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(Score.this, HomescreenNew.class);
            startActivity(intent);
            finish();
        });
        // Sticky immersive mode hides the status and navigation bars. A swipe from a screen edge
        // shows them for a moment, and then they hide again.
        View decorView = getWindow().getDecorView();

// Set the content to appear under the system bars so that the
// content doesn't resize when the system bars hide and show.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Back does what the home button does, rather than returning to the screen that opened this
     * one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(Score.this, HomescreenNew.class);
        startActivity(intent);
        finish();
    }
}
