/*
 * Runs a picture quiz: a word is shown with four images, and the child taps one. After a two
 * second pause the next puzzle appears, until the set ends and the score screen opens. onCreate
 * pools entries from ten category files and cuts them into puzzles of four, falling back to
 * ready-made puzzles from the JSON at dataPath if that throws. checkAnswer scores the tap and
 * schedules showPuzzle, which loads the next puzzle's images and correct label into shared fields.
 * The waiting flag ties these together so each puzzle takes one answer.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.alpha.kidslearningworld.Score;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.example.alpha.kidslearningworld.models.LearnJsonElement;
import com.example.alpha.kidslearningworld.models.PuzzleElement;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleGeneric extends AppCompatActivity {
    /**
     * number of puzzles shown so far
     **/
    int questionNumber = 0;

    TextView symbolText;
    ImageView option1Image, option2Image, option3Image, option4Image;

    /**
     * Puzzles in play order. currentIndex points into this list, and showPuzzle ends the game once
     * the index reaches the size.
     */
    List<PuzzleElement> puzzles;
    /**
     * Pool of entries from all categories, shuffled and consumed four at a time by buildPuzzles.
     */
    List<LearnJsonElement> elements;

    // correct answer string
    String correctAnswer;
    String scoreText;
    /**
     * Count of correct taps, sent to the score screen as a string by openScore.
     */
    int correctCount;
    Context appContext;

    /** current index */
    int currentIndex = 0;

    /** true from an answer until the next puzzle shows */
    boolean waiting;

    String dataPath = "puzzle_alphabets";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        puzzles = new ArrayList<PuzzleElement>();
        elements = new ArrayList<LearnJsonElement>();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_puzzle_level2);

        // Extras are optional here. Without them the default data path is kept for the fallback
        // puzzles.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            dataPath = extras.getString("data_path_key");
        }

        symbolText = findViewById(R.id.textView3);
        option1Image = findViewById(R.id.imageView3);
        option2Image = findViewById(R.id.imageView4);
        option3Image = findViewById(R.id.imageView5);
        option4Image = findViewById(R.id.imageView6);

        appContext = getApplicationContext();
        // declare the click sound
        SoundManager.getInstance(appContext);

        // The generated set is tried first. loadCategory catches its own errors, so a category
        // that fails to load just adds no entries.
        try {
            loadAllCategories();
            buildPuzzles(10);
        } catch (Exception ex) {
            // Any puzzles added before the failure are discarded, and the whole set comes from the
            // dataPath file instead.
            puzzles = new ArrayList<PuzzleElement>();
            try {
                JSONArray dataJsonArray = new JSONArray(AppUtils.readAssetText(appContext, dataPath));
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject thisObject = dataJsonArray.getJSONObject(i);
                    PuzzleElement element = new PuzzleElement();
                    element.symbol = thisObject.getString("symbol");
                    element.image1 = thisObject.getString("image1");
                    element.image2 = thisObject.getString("image2");
                    element.image3 = thisObject.getString("image3");
                    element.image4 = thisObject.getString("image4");
                    element.correct_answer = thisObject.getString("correct_answer");
                    puzzles.add(i, element);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shuffled so the fallback set plays in a new order each time.
            Collections.shuffle(puzzles);
        }

        // If no puzzles were built, index 0 is already past the end and the score screen opens at
        // once.
        showPuzzle(currentIndex);

        option1Image.setOnClickListener(arg0 -> {
            AppUtils.playClickAnimation(appContext, arg0);
            // Each option passes its fixed label, a1 to a4, which is compared with the
            // correct_answer label of the current puzzle.
            checkAnswer(arg0, "a1");
        });

        option2Image.setOnClickListener(view -> {
            AppUtils.playClickAnimation(appContext, view);
            checkAnswer(view, "a2");
        });
        option3Image.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            checkAnswer(v, "a3");
        });

        option4Image.setOnClickListener(vs -> {
            AppUtils.playClickAnimation(appContext, vs);
            checkAnswer(vs, "a4");
        });

        // immersive sticky fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void checkAnswer(View view, String answerString) {

        /** to delay the index change*/
        Handler h;

        // Taps during the 2 second wait are ignored, so each puzzle advances and scores once.
        if (waiting) {
            return;
        }
        waiting = true;

        // A right answer adds to the score. Both branches move on after 2000 ms, and showPuzzle
        // clears waiting once the next puzzle is shown.
        if (correctAnswer.equals(answerString)) {
            AppUtils.playRawSound(appContext, "right_answer");
            correctCount++;
            // new Handler() binds to the looper of the calling thread, the main thread here, so
            // the delayed showPuzzle runs on the UI thread.
            h = new Handler();
            h.postDelayed(() -> showPuzzle(++currentIndex), 2000);
        } else {

            AppUtils.playRawSound(appContext, "wrong_answer");

            // highlight the correct option
            if (correctAnswer.equals("a1")) {
                // Only the option whose label equals correctAnswer bounces, showing the child the
                // right choice.
                option1Image.startAnimation(AnimationUtils.loadAnimation
                        (appContext, R.anim.bounce_expand));
            }
            if (correctAnswer.equals("a2")) {
                option2Image.startAnimation(AnimationUtils.loadAnimation
                        (appContext, R.anim.bounce_expand));
            }
            if (correctAnswer.equals("a3")) {
                option3Image.startAnimation(AnimationUtils.loadAnimation
                        (appContext, R.anim.bounce_expand));
            }

            if (correctAnswer.equals("a4")) {
                option4Image.startAnimation(AnimationUtils.loadAnimation
                        (appContext, R.anim.bounce_expand));
            }
            h = new Handler();
            h.postDelayed(() -> showPuzzle(++currentIndex), 2000);

        }
    }

    /**
     * Pools the ten category files into elements in this order. buildPuzzles shuffles the pool, so
     * this order does not affect play.
     */
    private void loadAllCategories() {

        loadCategory("alphabets");
        loadCategory("flag");
        loadCategory("vegetables");
        loadCategory("fruits");
        loadCategory("shapes");
        loadCategory("birds");
        loadCategory("vehicles");
        loadCategory("colors");
        loadCategory("bodypart");
        loadCategory("music");

    }

    /**
     * Sends correctCount as text under the myscore extra to the Score activity.
     */
    private void openScore() {

        scoreText = String.valueOf(correctCount);

        // start the intent
        Intent i = new Intent(PuzzleGeneric.this, Score.class);
        i.putExtra("myscore", scoreText);
        startActivity(i);
    }

    /**
     * Appends every entry of one JSON array asset. On any error, entries added before it stay and
     * the rest of that file is skipped.
     */
    private void loadCategory(String dataPath) {
        try {
            JSONArray dataJsonArray = new JSONArray(AppUtils.readAssetText(appContext, dataPath));
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject thisObject = dataJsonArray.getJSONObject(i);
                LearnJsonElement element = new LearnJsonElement();
                element.character = thisObject.getString("symbol");
                element.image_identifier = thisObject.getString("image_name");
                element.display_text = thisObject.getString("text");
                elements.add(element);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes up to targetCount puzzles from disjoint groups of four shuffled entries. Leftover
     * entries that do not fill a group are not used.
     */
    private void buildPuzzles(int targetCount) {
        Collections.shuffle(elements);
        // each puzzle uses four consecutive elements, one of them is the answer
        for (int index = 0; index + 4 <= elements.size(); index += 4) {
            int end = index + 3;
            int min = index;
            int range = end - index + 1;
            // Picks one position in the group as the answer. For index 4: end is 7 and range is 4,
            // so Math.random()*4 + 4 lies in [4, 8) and randomNum is 4 to 7. A value of 6 equals
            // end - 1 and gives a3.
            int randomNum = (int) (Math.random() * range + min);
            PuzzleElement element = new PuzzleElement();

            element.image1 = elements.get(index).image_identifier;
            element.image2 = elements.get(index + 1).image_identifier;
            element.image3 = elements.get(index + 2).image_identifier;
            element.image4 = elements.get(index + 3).image_identifier;
            // The prompt is the answer entry's display text, while the four options show images.
            element.symbol = elements.get(randomNum).display_text;
            String correct_answer_string = "a1";
            if (randomNum == end) {
                correct_answer_string = "a4";
            } else if (randomNum == end - 1) {
                correct_answer_string = "a3";
            } else if (randomNum == end - 2) {
                correct_answer_string = "a2";
            }

            element.correct_answer = correct_answer_string;
            puzzles.add(element);

            // Stops once targetCount puzzles exist. With a pool of 20 entries and a target of 10,
            // only 5 puzzles are made.
            if (puzzles.size() >= targetCount) {
                break;
            }
        }
    }

    /**
     * Loads the puzzle at pindex into the text view and the four options, or opens the score when
     * pindex is past the end. Any exception while loading also ends the game with the score
     * screen.
     */
    protected void showPuzzle(int pindex) {
        try {
            if (pindex >= puzzles.size()) {
                openScore();
            } else {
                PuzzleElement alphaElement = puzzles.get(pindex);
                correctAnswer = alphaElement.correct_answer;
                String letter = alphaElement.symbol;
                symbolText.setText(letter);
                // image 1 code
                int resId = getResources().getIdentifier(alphaElement.image1, "drawable"
                        , getPackageName());
                option1Image.setImageResource(resId);
                // image 2 code
                int resId2 = getResources().getIdentifier(alphaElement.image2, "drawable"
                        , getPackageName());
                option2Image.setImageResource(resId2);
                // image 3 code
                int resId3 = getResources().getIdentifier(alphaElement.image3, "drawable", getPackageName());
                option3Image.setImageResource(resId3);
                // image 4 code
                int resId4 = getResources().getIdentifier(alphaElement.image4, "drawable"
                        , getPackageName());
                option4Image.setImageResource(resId4);
                questionNumber++;
                // Reopens taps for checkAnswer. After the last puzzle this does not run, so taps
                // stay ignored while the score screen opens.
                waiting = false;
            }
        } catch (Exception e) {
            openScore();
        }
    }
}
