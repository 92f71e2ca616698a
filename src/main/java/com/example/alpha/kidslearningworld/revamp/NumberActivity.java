/*
 * Shows one number at a time from a JSON list. Each number is drawn as up to three digit images
 * with its name, and tapping it plays a recorded clip or speaks the name. onCreate parses the
 * asset into elements keyed by position, then showNumber renders the entry at index. The arrow
 * buttons change index by one and call showNumber again, which wraps in both directions.
 * showNumber stores imageName and lastSpokenText, which the tap listeners pass to playAudio. Text
 * to speech starts asynchronously, so onInit repeats showNumber once the engine is ready.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.alpha.kidslearningworld.databinding.NumbersBinding;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.example.alpha.kidslearningworld.utils.LanguagePrefs;
import com.example.alpha.kidslearningworld.models.LearnJsonElement;

import earlylearn.kidslearningworld.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberActivity extends AppCompatActivity implements
        TextToSpeech.OnInitListener {

    TextView numberText;
    ImageView hundredsImage;
    ImageView tensImage;
    ImageView onesImage;
    /**
     * Unbounded counter moved by the arrows. It may go negative or past the list size because
     * showNumber reduces it modulo the entry count.
     */
    int index = 0;
    String dataPath = "numbers";
    /**
     * Entries are keyed by their position in the JSON array, 0 to n-1, which is what the modulo
     * lookup in showNumber relies on.
     */
    HashMap<Integer, LearnJsonElement> elements = new HashMap<>();
    /**
     * Raw sound name of the shown entry. showNumber sets it and every tap listener reuses it, so
     * taps replay the same clip.
     */
    String imageName = "";
    /** for speaking the names */
    TextToSpeech tts;

    /** to speak the word number align to image*/
    String lastSpokenText;

    /** Data binding object*/
    NumbersBinding binding;
    LanguagePrefs appSettings;

    Context uiContext;
    Context appContext;
    /**
     * clickPlayer is built once in onCreate and reused for every button tap, while voicePlayer is
     * replaced on each playAudio call. Both are released in onDestroy.
     */
    MediaPlayer clickPlayer;
    MediaPlayer voicePlayer;

    /**
     * Plays the raw sound named like the entry's image and stops and releases the voice clip
     * before it first. If no such sound exists, the id is 0 and create or start throws, so the
     * text is spoken through text to speech instead.
     */
    private void playAudio(String text, String imageName) {
        try {
            SoundManager.getInstance(appContext);

            if (voicePlayer != null && voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            if (voicePlayer != null) {
                voicePlayer.release();
            }
            int id = getResources().getIdentifier(imageName, "raw",
                    getPackageName());

            // A new player is created on every call; the previous one is released above.
            voicePlayer = MediaPlayer.create(appContext, id);
            voicePlayer.start();
        } catch (Exception e) {
            // no recorded audio for this entry, fall back to text to speech
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appSettings = new LanguagePrefs(getApplicationContext());

        // setting binding
        binding = NumbersBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        clickPlayer = MediaPlayer.create(this, R.raw.buttonclick);

        // The launching intent must carry extras with the data path and a background drawable id.
        // getExtras() returns null without them, and the next line then throws.
        Bundle extras = getIntent().getExtras();
        dataPath = extras.getString("data_path_key");
        int backgroundId = extras.getInt("canvas_background_key");
        appContext = getApplicationContext();

        RelativeLayout layout = findViewById(R.id.layout_three_canvas);
        layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), backgroundId));

        // The engine is not usable until onInit is called back, which is why onInit shows the
        // current entry again.
        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(0.85f);

        numberText = binding.nameText;
        hundredsImage = binding.image1;
        tensImage = binding.image2;
        onesImage = binding.image3;

        uiContext = getApplicationContext();

        // Each array object must have symbol, image_name and text. A missing key throws
        // JSONException, which stops the loop but keeps the entries parsed before it.
        try {
            JSONArray dataJsonArray = new JSONArray(AppUtils.readAssetText(appContext, dataPath));
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject thisObject = dataJsonArray.getJSONObject(i);
                LearnJsonElement element = new LearnJsonElement();
                element.character = thisObject.getString("symbol");
                element.image_identifier = thisObject.getString("image_name");
                element.display_text = thisObject.getString("text");
                elements.put(i, element);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Needs at least one parsed entry, since showNumber takes the index modulo the entry count
        // and a count of zero throws ArithmeticException.
        showNumber(index);

        binding.homeButton.setOnClickListener(arg -> {
            playClickFeedback(arg);
            onBackPressed();
        });

        // left button logic
        binding.leftButton.setOnClickListener(v -> {
            playClickFeedback(v);
            // Pre-decrement, so the new index is the one shown. From 0 this gives -1, which
            // showNumber maps to the last entry.
            showNumber(--index);
        });

        // right button logic
        binding.rightButton.setOnClickListener(v -> {
            playClickFeedback(v);
            showNumber(++index);
        });

        // audio buttons

        hundredsImage.setOnClickListener(v -> {
            // The four digit and text views all replay the current entry. They use the values
            // showNumber last stored, not anything tied to the tapped view.
            animateBounceExpand(v, uiContext);
            playAudio(lastSpokenText, imageName);
        });

        tensImage.setOnClickListener(v -> {
            animateBounceExpand(v, uiContext);
            playAudio(lastSpokenText, imageName);
        });
        onesImage.setOnClickListener(v -> {

            animateBounceExpand(v, uiContext);
            playAudio(lastSpokenText, imageName);
        });

        numberText.setOnClickListener(v -> {

            animateBounceExpand(v, uiContext);
            playAudio(lastSpokenText, imageName);
        });

        // immersive sticky fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            appSettings = new LanguagePrefs(getApplicationContext());
            // English is requested no matter what the LanguagePrefs created above holds.
            int result = tts.setLanguage(new Locale("en"));

            // check if language is supported by your device or not
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "This Language is not supported",
                        Toast.LENGTH_SHORT).show();
            } else {
                // the TTS engine can speak this language
                hundredsImage.setEnabled(true);
                // Shows and plays the current entry again, now that speech can serve as the
                // fallback.
                showNumber(index);
            }

        } else {
            // TTS initialisation failed
            Log.e("TTS", "Initialization Failed!");
        }
    }

    /**
     * Renders the entry at index, wrapped into 0..size-1, then plays its audio. With 10 entries,
     * index 23 gives 3, and index -1 gives -1 % 10 = -1, plus 10 = 9, the last entry.
     */
    public void showNumber(int index) {
        int moduloindex = index % elements.size();
        if (moduloindex < 0) {
            moduloindex = moduloindex + elements.size();
        }

        LearnJsonElement alphaElement = elements.get(moduloindex);
        String character = alphaElement.character;
        String imageResourceName = alphaElement.image_identifier;

        String text = alphaElement.display_text;

        numberText.setText(text);

        imageName = imageResourceName;

        // zero and multi-digit numbers are shown digit by digit

        if (character.equals("0") || character.length() != 1) {

            // This branch handles "0" and any symbol that is not exactly one character long. Each
            // of the last three characters gets its own numbers_ drawable: for "125" the ones view
            // gets numbers_5, tens numbers_2 and hundreds numbers_1. For "0" only the ones view
            // shows, with numbers_0. Characters before the last three are not drawn.
            if (character.length() > 0) {
                int resId = getResources().getIdentifier("numbers_" +
                        character.substring(character.length() - 1), "drawable",
                        getPackageName());
                onesImage.setVisibility(View.VISIBLE);
                onesImage.setImageResource(resId);
            } else {
                onesImage.setVisibility(View.GONE);
            }

            if (character.length() > 1) {

                int resId = getResources().getIdentifier("numbers_" +
                        character.substring(character.length() - 2, character.length
                                () - 1), "drawable", getPackageName());
                tensImage.setVisibility(View.VISIBLE);
                tensImage.setImageResource(resId);
            } else {
                tensImage.setVisibility(View.GONE);
            }

            if (character.length() > 2) {
                int resId = getResources().getIdentifier("numbers_" +
                        character.substring(character.length() - 3, character.length
                                () - 2), "drawable", getPackageName());
                hundredsImage.setVisibility(View.VISIBLE);
                hundredsImage.setImageResource(resId);
            } else {
                hundredsImage.setVisibility(View.GONE);
            }

        } else {

            // Any other one-character symbol, such as "7", uses number_7 from the number_ set and
            // hides the tens and hundreds views.
            int resId = getResources().getIdentifier("number_" +
                    character, "drawable", getPackageName());
            onesImage.setVisibility(View.VISIBLE);
            onesImage.setImageResource(resId);
            tensImage.setVisibility(View.GONE);
            hundredsImage.setVisibility(View.GONE);
        }

        // Stored so a later tap speaks this entry's text when no raw clip matches imageName.
        lastSpokenText = text;
        playAudio(text, imageName);
    }

    public static void animateBounceExpand(View v, Context context) {

        // bounce animation
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.bounce_expand);
        v.startAnimation(animation);

    }

    /**
     * this method is for animating and playing click
     * @param view on which is clicked
     */
    private void playClickFeedback(View view) {
        Animation animation = AnimationUtils.loadAnimation(uiContext,
                R.anim.bounce);
        view.startAnimation(animation);
        clickPlayer.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Releases the speech engine and both media players held by this activity.
     */
    @Override
    public void onDestroy() {
        // Close the Text to Speech Library
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        if (clickPlayer != null) {
            clickPlayer.release();
        }
        super.onDestroy();
    }
}
