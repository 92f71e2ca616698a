/*
 * Full-screen screen that steps through learning items read from a JSON asset whose path comes
 * from the launching intent, showing each item's text and image and playing a raw sound of the
 * same name, with text-to-speech as the fallback. The arrow buttons move a counter that
 * showElement wraps into range, and taps on the image or name replay the current item. It also
 * marks ad requests as child-directed, loads a banner once the ads SDK finishes starting, and
 * fetches in-app review info early so the review flow can launch at the last item. onDestroy
 * releases the speech engine, both media players and the banner.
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

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.models.LearnJsonElement;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.example.alpha.kidslearningworld.utils.LanguagePrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;

import earlylearn.kidslearningworld.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwoElementCanvas extends AppCompatActivity implements TextToSpeech.OnInitListener {

    Context context;
    TextToSpeech tts;
    String currentText;
    ImageView homeButton, image;
    ImageView leftButton, rightButton;
    MediaPlayer audioPlayer, clickPlayer;
    LanguagePrefs appSettings;
    TextView nameText;

    /**
     * Counter moved by the arrow buttons; it is never wrapped itself, so it can go negative or
     * past the last item, and showElement reduces only its own copy into range.
     */
    int index = 0;
    String dataPath = "alphabets";
    /**
     * Parsed items keyed by their position in the JSON array, from 0 to count minus 1.
     */
    HashMap<Integer, LearnJsonElement> elements = new HashMap<>();
    Context appContext;
    /**
     * Raw sound name for the shown item, which is the same string as its drawable name.
     */
    String currentAudio = "";
    /**
     * Stays null until the review-flow request completes successfully.
     */
    ReviewInfo reviewInfo;
    Task<ReviewInfo> request;
    private AdView adView;
    ReviewManager mReviewManager;

    /**
     * Releases any earlier player before creating a new one, so only one clip plays at a time. If
     * no raw resource matches audioName, creating or starting the player fails and the catch
     * speaks nameToSpeak through text-to-speech instead.
     */
    private void playAudio(String nameToSpeak, String audioName) {
        try {
            SoundManager.getInstance(appContext);
            // stop the clip that is still playing and release its player before starting the next
            // one
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            audioPlayer = MediaPlayer.create(appContext, getResources().getIdentifier(audioName, "raw", getPackageName()));
            audioPlayer.start();
        } catch (Exception e) {
            tts.speak(nameToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Bounces the tapped view, then replays the current item's sound or speech.
     */
    public void onImageClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.bounce_expand);
        view.startAnimation(animation);
        playAudio(currentText, currentAudio);
    }

    /**
     * Same behaviour as onImageClicked, for taps on the name text.
     */
    public void onNameClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.bounce_expand);
        view.startAnimation(animation);
        playAudio(currentText, currentAudio);
    }


    /**
     * Views and elements must be set up before showElement runs, because it writes to nameText and
     * image and needs at least one parsed item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_two_element_canvas);

        appSettings = new LanguagePrefs(getApplicationContext());

        // update the global ad request configuration
        RequestConfiguration.Builder configuration = MobileAds.getRequestConfiguration().toBuilder();
        // The configuration is global to the ads SDK and is set before initialize, so the banner
        // request below already carries the child-directed tag.
        configuration.setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        MobileAds.setRequestConfiguration(configuration.build());

        // The banner is looked up and loaded only inside this callback, so adView stays null until
        // the SDK reports it has started.
        MobileAds.initialize(this, initializationStatus -> {
            // load the banner ad
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        });

        // load button click play file
        clickPlayer = MediaPlayer.create(TwoElementCanvas.this, R.raw.buttonclick);
        Bundle bundle = getIntent().getExtras();
        dataPath = bundle.getString("data_path_key");
        // A drawable resource id supplied by the caller, applied as the layout background.
        int canvasBackground = bundle.getInt("canvas_background_key");
        appContext = getApplicationContext();

        RelativeLayout bglayout = findViewById(R.id.layout_three_canvas);
        bglayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getApplicationContext(), canvasBackground));
        // This activity is its own init listener, so onInit runs later, once the engine has
        // started.
        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(0.85f);



        nameText = findViewById(R.id.name);
        image = findViewById(R.id.img1);
        homeButton = findViewById(R.id.btn_home);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        context = getApplicationContext();
        try {
            // Each entry must have symbol, image_name and text; bad JSON or a missing key throws,
            // is printed, and leaves only the entries parsed before it.
            JSONArray data = new JSONArray(AppUtils.readAssetText(appContext, dataPath));
            for (int i = 0; i < data.length(); i++) {
                JSONObject e = data.getJSONObject(i);
                LearnJsonElement element = new LearnJsonElement();
                element.character = e.getString("symbol");
                element.image_identifier = e.getString("image_name");
                element.display_text = e.getString("text");
                elements.put(i, element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // index is 0 here, so the first item is shown and its sound plays right away.
        showElement(index);
        mReviewManager = ReviewManagerFactory.create(appContext);
        // The result arrives asynchronously and is kept only when the request succeeds.
        request = mReviewManager.requestReviewFlow();
        request.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                // keep the review info for later
                reviewInfo = result.getResult();
            }
        });
        // interactions
        homeButton.setOnClickListener(v -> {
            playClickEffect(v);
            onBackPressed();
        });
        leftButton.setOnClickListener(v -> {
            playClickEffect(v);
            // Pre-decrement changes the counter first, so moving left from 0 passes -1, which
            // shows the last item.
            showElement(--index);
        });
        rightButton.setOnClickListener(v -> {
            playClickEffect(v);
            showElement(++index);
            try{
                // Compares the unwrapped counter, so with 26 items the flow starts when right
                // moves index to 25; any exception from launching is swallowed below.
                if(index == elements.size()-1) {
                    Task<Void> flow = mReviewManager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(result1 -> {
                        // nothing to do when the review flow ends
                    });
                }
            }catch(Exception e){
                // review flow failures are ignored
            }
        });

       image.setOnClickListener(this::onImageClicked);
        nameText.setOnClickListener(this::onNameClicked);

        // hide the system bars
        View decorView = getWindow().getDecorView();
        // Immersive sticky keeps the status and navigation bars hidden, letting them reappear only
        // briefly after an edge swipe.
        int uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        decorView.setSystemUiVisibility(uiOptions);

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            this.appSettings = new LanguagePrefs(getApplicationContext());
            // Speech is always set to an English locale.
            int result = this.tts.setLanguage(new Locale("en"));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "This Language is not supported", Toast.LENGTH_SHORT).show();
            } else {
                // Re-showing the current item once speech is ready plays its sound again.
                image.setEnabled(true);
                showElement(index);
            }

        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    /**
     * clickPlayer is created once in onCreate and restarted on each press.
     */
    private void playClickEffect(View v) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.bounce);
        v.startAnimation(animation);
        clickPlayer.start();
    }//playClickEffect ends here

    public void showElement(int index) {
        // Java's remainder keeps the sign of the left side: with 26 items, 27 gives 1, while -1
        // gives -1, which the next step lifts to 25.
        index = index % elements.size();
        if (index < 0) {
            index = index + elements.size();
        }
        LearnJsonElement element = elements.get(index);
        String key = element.character;
        String imgName = element.image_identifier;
        String text = element.display_text;
        nameText.setText(text);
        // On API 23 and above the text gets a random colour, except for the colors data set, which
        // keeps the layout's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !dataPath.equals("colors")) {
            nameText.setTextColor(AppUtils.randomColor(appContext));
        }
        // The image name doubles as the raw sound name that the tap handlers replay.
        currentAudio = imgName;
        int imageID = getResources().getIdentifier(imgName,
                "drawable", getPackageName());
        image.setImageResource(imageID);
        currentText = text;

        playAudio(text, imgName);

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Each release is null-checked because creation may not have happened, for example the ad
     * view, which is set only in the ads init callback.
     */
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (clickPlayer != null) {
            clickPlayer.release();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
