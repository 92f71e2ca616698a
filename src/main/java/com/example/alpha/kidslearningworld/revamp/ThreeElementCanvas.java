/*
 * Steps through a list of learning entries, each shown as a symbol, a name and a picture, with a
 * recorded clip or spoken text. onCreate parses the JSON at the data path into elements by
 * position, sets up a child-directed banner ad and starts a review request. showElement then
 * renders the entry for index, and the arrows change index by one, wrapping through modulo.
 * showElement stores the current symbol, name and image name, which the tap listeners pass to
 * playAudio. Text to speech starts asynchronously, so onInit shows the entry again once the engine
 * is ready.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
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
import com.google.android.gms.ads.MobileAds;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.example.alpha.kidslearningworld.utils.LanguagePrefs;
import com.example.alpha.kidslearningworld.models.LearnJsonElement;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;

import earlylearn.kidslearningworld.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeElementCanvas extends AppCompatActivity implements
        TextToSpeech.OnInitListener {

    TextView characterText;
    TextView nameText;
    ImageView mainImage;
    ImageView homeButton;
    ImageView leftArrow;
    ImageView rightArrow;
    /**
     * Unbounded position moved by the arrows. showElement reduces it modulo the entry count, so
     * negative values wrap to the end.
     */
    int index = 0;
    String dataPath = "alphabets";
    /**
     * Keys are array positions 0 to n-1, matching the modulo lookup in showElement.
     */
    HashMap<Integer, LearnJsonElement> elements = new HashMap<Integer, LearnJsonElement>();
    String currentCharacter;
    String currentDisplayText;
    /**
     * The current fields are written by showElement and read by the tap listeners, so taps replay
     * the entry on screen.
     */
    String currentImageName = "";

    /**
     * for speaking the names
     */
    TextToSpeech tts;

    LanguagePrefs appSettings;

    Context animContext;
    Context appContext;
    MediaPlayer clickPlayer;
    MediaPlayer voicePlayer;
    /**
     * reviewInfo is filled only if the request made in onCreate succeeds, and it is passed to
     * launchReviewFlow from the right arrow.
     */
    ReviewManager reviewManager;
    Task<ReviewInfo> reviewRequest;
    ReviewInfo reviewInfo;
    /**
     * Plays the raw clip named imageName. A missing clip makes getIdentifier return 0, so create
     * yields null and start throws, which reaches the speech fallback.
     */
    private void playAudio(String text, String imageName) {
        try {
            SoundManager.getInstance(appContext);

            if (voicePlayer != null && voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            // The previous clip's player is released before a new one is made.
            if (voicePlayer != null) {
                voicePlayer.release();
            }
            int id = getResources().getIdentifier(imageName, "raw", getPackageName());

            voicePlayer = MediaPlayer.create(appContext, id);
            voicePlayer.start();
        } catch (Exception e) {
            // no recorded audio for this entry, fall back to text to speech
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_three_element_canvas);


        appSettings = new LanguagePrefs(getApplicationContext());

        // Admob integration
        RequestConfiguration.Builder configBuilder = MobileAds.getRequestConfiguration().toBuilder();
        // Child-directed treatment is set on the global request configuration before initialize,
        // so ad requests made after it carry the tag.
        configBuilder.setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        MobileAds.setRequestConfiguration(configBuilder.build());

        // The banner is looked up and loaded only in the initialisation callback, after
        // setContentView has run.
        MobileAds.initialize(this, status -> {
            // show bannerads.
            bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        });

        clickPlayer = MediaPlayer.create(this, R.raw.buttonclick);


        // The launching intent must supply extras with the data path and a background drawable id.
        // Without extras, this line throws.
        Bundle extras = getIntent().getExtras();
        dataPath = extras.getString("data_path_key");
        int backgroundId = extras.getInt("canvas_background_key");
        appContext = getApplicationContext();

        RelativeLayout layout = findViewById(R.id.layout_three_canvas);
        layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), backgroundId));

        reviewManager = ReviewManagerFactory.create(appContext);
        // The review request starts early so reviewInfo may be ready by the time the last entry is
        // reached.
        reviewRequest = reviewManager.requestReviewFlow();
        // reviewInfo stays null until the request succeeds.
        reviewRequest.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                reviewInfo = result.getResult();
            }
        });

        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(0.85f);
        characterText = findViewById(R.id.tv1);
        nameText = findViewById(R.id.name);
        mainImage = findViewById(R.id.img1);
        homeButton = findViewById(R.id.btn_home);
        leftArrow = findViewById(R.id.left);
        rightArrow = findViewById(R.id.right);

        animContext = getApplicationContext();

        // Each object needs symbol, image_name and text. A missing key stops the loop with
        // JSONException, keeping the entries parsed before it.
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

        // Needs at least one parsed entry. With none, the modulo in showElement divides by zero
        // and throws.
        showElement(index);
        homeButton.setOnClickListener(v -> {
            playClickFeedback(v);
            onBackPressed();
        });

        leftArrow.setOnClickListener(v -> {
            playClickFeedback(v);
            // From index 0 this gives -1, which showElement maps to the last entry.
            showElement(--index);
        });

        rightArrow.setOnClickListener(v -> {
            playClickFeedback(v);
            // index is compared after the increment and never wraps, so the review runs when a
            // forward tap reaches the last entry on the first lap only. Failures are logged.
            showElement(++index);
            try {
                if (index == elements.size() - 1) {
                    reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(result -> {});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        characterText.setOnClickListener(v -> {
            animateBounceExpand(v, animContext);
            try {
                // Only the first character is offered for speech. An empty symbol makes substring
                // throw, which is caught and logged.
                playAudio(currentCharacter.substring(0, 1), currentImageName);
            } catch (Exception e) {
                Log.e("Failed", "Failed to speak");
            }
        });

        mainImage.setOnClickListener(v -> {
            animateBounceExpand(v, animContext);
            // Image and name taps pass the full display text for the speech fallback, unlike the
            // symbol tap.
            playAudio(currentDisplayText, currentImageName);
        });

        nameText.setOnClickListener(v -> {
            animateBounceExpand(v, animContext);
            playAudio(currentDisplayText, currentImageName);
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
            int result = tts.setLanguage(new Locale("en"));

            // check if language is supported by your device or not
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "This Language is not supported",
                        Toast.LENGTH_SHORT).show();
            } else {
                // the TTS engine can speak this language
                characterText.setEnabled(true);
                mainImage.setEnabled(true);
                // Shows the current entry again, now that speech can serve as the fallback.
                showElement(index);
            }

        } else {
            // TTS initialisation failed
            Log.e("TTS", "Initialization Failed!");
        }
    }

    public static void animateBounceExpand(View v, Context context) {

        // bounce animation
        Animation animation1 = AnimationUtils.loadAnimation(context,
                R.anim.bounce_expand);
        v.startAnimation(animation1);

    }

    /**
     * this method is for animating and playing click
     * @param view on which is clicked
     */
    private void playClickFeedback(View view) {
        Animation animation1 = AnimationUtils.loadAnimation(animContext,
                R.anim.bounce);
        view.startAnimation(animation1);

        clickPlayer.start();
    }

    /**
     * Renders the entry for index, wrapped into 0..size-1, and plays its audio. With 26 entries,
     * index 27 gives 1, and index -1 gives -1 + 26 = 25.
     */
    public void showElement(int index) {

        int moduloindex = index % elements.size();
        if (moduloindex < 0) {
            moduloindex = moduloindex + elements.size();
        }

        LearnJsonElement element = elements.get(moduloindex);
        String character = element.character;
        String imageResourceName = element.image_identifier;
        String text = element.display_text;

        characterText.setText(character);
        nameText.setText(text);

        // Random text colours are applied only from API 23 on; older devices keep the layout's
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nameText.setTextColor(
                    AppUtils.randomColor(appContext)
                 );

            characterText.setTextColor(
                    AppUtils.randomColor(appContext)
                    );
        }

        int resId = getResources().getIdentifier(imageResourceName,
                "drawable", getPackageName());
        mainImage.setImageResource(resId);

        currentCharacter = character;
        currentDisplayText = text;
        currentImageName = imageResourceName;
        // first character, delimiter and name, separated by spaces
        String tobeSpoken = currentCharacter.substring(0, 1)
                + "     "
                + getResources().getString(R.string.alphabet_speak_delim)
                + "    " + text;
        // The spoken fallback joins the first character, the delimiter string resource and the
        // name. For symbol "B" and text "Ball" it is "B", five spaces, the delimiter, four spaces,
        // then "Ball". It is used only when no raw clip matches the image name.
        playAudio(tobeSpoken, currentImageName);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Releases the speech engine, both media players and the banner ad.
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
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
