/*
 * Shows the rhymes menu: three fixed pictures that open a rhyme screen, plus up to three extra
 * pictures switched on by Firebase Remote Config when the device is online. Every tap first sends
 * an analytics event through logEvent, then starts a rhyme screen with an Intent. The
 * "data_path_key" extra names a built-in rhyme or, for a remote picture, carries an audio URL,
 * with an image URL in "canvas_background_url_key". Remote values are read once in onCreate, so a
 * change shows only when this screen is created again.
 */
package com.example.alpha.kidslearningworld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.alpha.kidslearningworld.config.ConfigCache;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import earlylearn.kidslearningworld.R;

public class Rhymes extends AppCompatActivity {

    ImageView ttlsImage, bbbsImage, jjgmImage, dynamicImage1, dynamicImage2, dynamicImage3;
    Button homeButton;
    private FirebaseRemoteConfig remoteConfig;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rhymes_classic);

        // analytics must be set before the first logEvent call; logEvent catches any exception, so
        // a failure there only prints a stack trace.
        analytics = FirebaseAnalytics.getInstance(this);
        logEvent("rhymes", "open", "rhymeactivity");

        homeButton = findViewById(R.id.btn_home);
        // Each picture has its own view; the three remote ones start hidden.
        ttlsImage = findViewById(R.id.rhyme_ttls);
        bbbsImage = findViewById(R.id.rhyme_bbbs);
        jjgmImage = findViewById(R.id.rhyme_jjgm);
        dynamicImage1 = findViewById(R.id.rhyme_dynamic1);
        dynamicImage2 = findViewById(R.id.rhyme_dynamic2);
        dynamicImage3 = findViewById(R.id.rhyme_dynamic3);


        ttlsImage.setOnClickListener(v -> {
            logEvent("rhymes", "ttls", "rhymeactivityttls");

            // The rhyme's name goes under "data_path_key", the extra the rhyme screens read.
            Intent in = new Intent();
            in.putExtra("data_path_key", "ttls");
            // Rhymes_ttls reads no extras and always plays its own bundled rhyme, so this extra
            // has no effect there.
            in.setClass(Rhymes.this, Rhymes_ttls.class);
            startActivity(in);

        });
        bbbsImage.setOnClickListener(v -> {
            logEvent("rhymes", "bbbs", "rhymeactivitybbbs");

            Intent in = new Intent();
            in.putExtra("data_path_key", "bbbs");
            in.setClass(Rhymes.this, Rhymes_bbbs.class);
            startActivity(in);

        });
        jjgmImage.setOnClickListener(v -> {
            logEvent("rhymes", "jjgm", "rhymeactivityjjgm");

            Intent in = new Intent();
            in.putExtra("data_path_key", "jjgm");
            // jjgm reuses Rhymes_bbbs; that screen keeps the type "jjgm", swaps the root
            // background to jjgm_back and hides its text lines.
            in.setClass(Rhymes.this, Rhymes_bbbs.class);
            startActivity(in);
        });


        // The task returned by fetchAndActivate is not awaited, so the reads below do not wait for
        // this fetch to finish.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds is one hour between fetches.
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = configSettings.build();
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);

        // Offline, all three remote pictures keep their layout state and get no click handler,
        // even if their flags are on.
        if (AppUtils.isNetworkConnected(getApplicationContext())) {

            // Only the exact string "true" shows the picture; "TRUE", "1" or the "false" passed as
            // last argument leave it hidden.
            if (ConfigCache.getRemoteString(remoteConfig, "rhymeDynamic1Enabled",
                    "false").equals("true")) {
                dynamicImage1.setVisibility(View.VISIBLE);
                // The thumbnail, background and audio URLs are read once here and captured by the
                // click lambda, so later config changes do not reach this listener.
                String imageUrl = ConfigCache.getRemoteString(remoteConfig, "rime1ThumbImage",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                // Glide shows bbbs1 while the thumbnail loads.
                Glide.with(this).load(imageUrl).placeholder(R.drawable.bbbs1).into(dynamicImage1);
                String rhymeImageUrl = ConfigCache.getRemoteString(remoteConfig, "rime1Image",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                String rhymeAudioUrl = ConfigCache.getRemoteString(remoteConfig, "rime1Url",
                        "https://media.example/rhymes/oldmacdonald.mp3");
                dynamicImage1.setOnClickListener(v -> {
                    logEvent("rhymes", "dynamic", "rhymeactivitydynamic");

                    Intent in = new Intent();
                    // Rhymes_bbbs treats any value containing "mp3" as a remote rhyme and then
                    // reads "canvas_background_url_key" for its background. A URL such as one
                    // ending in ".ogg" would stay as the type, hit that screen's default case and
                    // play the bundled bbbs audio.
                    in.putExtra("data_path_key", rhymeAudioUrl);
                    in.putExtra("canvas_background_url_key", rhymeImageUrl);
                    in.setClass(Rhymes.this, Rhymes_bbbs.class);
                    startActivity(in);
                });
            }

            // Same steps as the first slot, using the rime2 keys and dynamicImage2.
            if (ConfigCache.getRemoteString(remoteConfig, "rhymeDynamic2Enabled",
                    "false").equals("true")) {
                dynamicImage2.setVisibility(View.VISIBLE);
                String imageUrl = ConfigCache.getRemoteString(remoteConfig, "rime2ThumbImage",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                Glide.with(this).load(imageUrl).placeholder(R.drawable.bbbs1).into(dynamicImage2);
                String rhymeImageUrl = ConfigCache.getRemoteString(remoteConfig, "rime2Image",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                String rhymeAudioUrl = ConfigCache.getRemoteString(remoteConfig, "rime2Url",
                        "https://media.example/rhymes/oldmacdonald.mp3");
                dynamicImage2.setOnClickListener(v -> {
                    logEvent("rhymes", "dynamic", "rhymeactivitydynamic");

                    Intent in = new Intent();
                    in.putExtra("data_path_key", rhymeAudioUrl);
                    in.putExtra("canvas_background_url_key", rhymeImageUrl);
                    in.setClass(Rhymes.this, Rhymes_bbbs.class);
                    startActivity(in);
                });
            }

            // Same steps again for the third slot, using the rime3 keys and dynamicImage3.
            if (ConfigCache.getRemoteString(remoteConfig, "rhymeDynamic3Enabled",
                    "false").equals("true")) {
                dynamicImage3.setVisibility(View.VISIBLE);
                String imageUrl = ConfigCache.getRemoteString(remoteConfig, "rime3ThumbImage",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                Glide.with(this).load(imageUrl).placeholder(R.drawable.bbbs1).into(dynamicImage3);
                String rhymeImageUrl = ConfigCache.getRemoteString(remoteConfig, "rime3Image",
                        "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg");
                String rhymeAudioUrl = ConfigCache.getRemoteString(remoteConfig, "rime3Url",
                        "https://media.example/rhymes/oldmacdonald.mp3");
                dynamicImage3.setOnClickListener(v -> {
                    logEvent("rhymes", "dynamic", "rhymeactivitydynamic");

                    Intent in = new Intent();
                    in.putExtra("data_path_key", rhymeAudioUrl);
                    in.putExtra("canvas_background_url_key", rhymeImageUrl);
                    in.setClass(Rhymes.this, Rhymes_bbbs.class);
                    startActivity(in);
                });
            }
        }


        homeButton.setOnClickListener(v -> {
            // Home returns to the previous screen instead of starting a new one.
            onBackPressed();
        });

    }

    /**
     * Sends one event named name with a single parameter mapping id to itemName; for example
     * ("rhymes", "ttls", "rhymeactivityttls") logs rhymeactivityttls with rhymes=ttls. Any
     * exception is printed and swallowed, so a tap still opens its rhyme.
     */
    private void logEvent(String id, String itemName, String name) {
        try {
            Bundle params = new Bundle();
            params.putString(id, itemName);
            analytics.logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
