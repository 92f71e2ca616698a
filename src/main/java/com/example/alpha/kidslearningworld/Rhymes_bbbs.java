/*
 * Plays one rhyme over a background chosen from the "data_path_key" extra. onCreate maps that
 * extra to a type: a value containing "mp3" becomes "dynamic" with its audio URL and background
 * image; missing extras become "bbbs"; anything else stays as given. Built-in types play a bundled
 * raw resource at once. "dynamic" prepares the MediaPlayer from the URL in PlaySoundTask and
 * starts it in onPostExecute. The lifecycle methods, onBackPressed and the task all share the
 * mediaPlayer field, and paused and playSoundTask decide who pauses or releases it.
 */
package com.example.alpha.kidslearningworld;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import earlylearn.kidslearningworld.R;

import java.io.IOException;

public class Rhymes_bbbs extends AppCompatActivity  {

    String audioUrl = "https://media.example/rhymes/oldmacdonald.mp3";
    String imageUrl = "https://d28hgpri8am2if.cloudfront.net/book_images/onix/cvr9781789055405/the-wheels-on-the-bus-9781789055405_hr.jpg";
    MediaPlayer mediaPlayer;
    Context context;
    ImageView backButton, backgroundImage;
    RelativeLayout rootLayout;
    TextView textView2,textView3,textView4,textView5;
    private FirebaseAnalytics analytics;
    PlaySoundTask playSoundTask;
    /**
     * Set only when onPause actually paused a playing player, so onResume restarts only what it
     * paused and never a player still loading.
     */
    boolean paused;

    /**
     * Releases a playing player at once; a paused or still-preparing one is released when the
     * screen is destroyed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** A playing rhyme pauses while the screen is away, e.g. after the home key, and goes on on return. */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            mediaPlayer.start();
        }
    }

    /** A player still loading is released by its task once loading ends, not under it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(false) returns false once the task has finished, so the player is released here.
        // When it returns true, onCancelled releases it after doInBackground returns. After
        // onBackPressed the field is null and this is skipped.
        if (mediaPlayer != null && (playSoundTask == null || !playSoundTask.cancel(false))) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();

        String type ;
        setContentView(R.layout.activity_rhymes_bbbs);
        context = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // getExtras() is null when the Intent has no extras; the resulting exception lands in
            // the catch below and the type becomes "bbbs".
            type = getIntent().getExtras().getString("data_path_key");
            if(type!=null) {
                // Any value containing "mp3" counts, e.g. a URL ending in ".mp3" becomes
                // "dynamic", while "jjgm" stays "jjgm".
                if(type.contains("mp3")) {
                    //not hardcoded
                    audioUrl = getIntent().getExtras().getString("data_path_key");
                    imageUrl = getIntent().getExtras().getString("canvas_background_url_key");
                    type = "dynamic";
                }
            }
            else {
               type = "bbbs"; //means hardcoded rhyme content
           }
        } catch (Exception ex) {
            type = "bbbs"; //means hardcoded rhyme content
        }

        bindViews();

        // "bbbs" hides the image and keeps the text lines. "jjgm" puts jjgm_back on the root
        // layout and hides both. "dynamic" loads the remote image and hides the text. Any other
        // type leaves the layout as inflated.
        switch (type) {
            case "bbbs":
                backgroundImage.setVisibility(View.GONE);
                break;
            case "jjgm":
                rootLayout=findViewById(R.id.activity_rhymes_bbbs);
                backgroundImage.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.jjgm_back);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                textView5.setVisibility(View.GONE);
                break;
            case "dynamic":
                Glide.with(this).load(imageUrl).placeholder(R.drawable.bbbs1).into(backgroundImage);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                textView5.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // For "bbbs" and every other non-dynamic type this instance is released and replaced by
        // MediaPlayer.create. For "dynamic" it is kept and filled by PlaySoundTask.
        mediaPlayer=new MediaPlayer();
            switch (type) {
                    case "bbbs": mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(this, R.raw.bbbs);
                        break;
                    // Offline, no task runs, so this player stays unprepared and silent with no
                    // message; onDestroy still releases it because playSoundTask is null.
                    case "dynamic":
                         if(AppUtils.isNetworkConnected(getApplicationContext())) {
                            playSoundTask = new PlaySoundTask();
                            playSoundTask.execute();
                         }
                        break;
                    // jjgm falls into default and loads the same bundled bbbs audio as the first
                    // case.
                    case "jjgm":
                    default: mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(this, R.raw.bbbs);
                        break;
            }
            // Bundled players come prepared from create() and start here; the dynamic player
            // starts only from onPostExecute.
            if(!type.equals("dynamic")) {
                //play it
                String event_name = "default";
                try {
                    event_name = "default".substring(0,-1);
                }
                catch (Exception ex) {

                }
                try {
                    Bundle params = new Bundle();
                    params.putString("rhymes", "dynamicplay");
                    analytics.logEvent(event_name, params);
                }
                catch (Exception ex) {

                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }




        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Fills the view fields that the type switch in onCreate hides or changes; findViewById
     * searches the current content view, so the results depend on setContentView having run.
     */
    private void bindViews() {
        rootLayout=findViewById(R.id.activity_rhymes_bbbs);
        textView2=findViewById(R.id.editText2);
        textView3=findViewById(R.id.editText3);
        textView4=findViewById(R.id.editText4);
        textView5=findViewById(R.id.editText5);
        backgroundImage = findViewById(R.id.image_background);
    }

    /**
     * Prepares the shared mediaPlayer from audioUrl off the main thread, since prepare() blocks
     * while the stream is fetched, and shows a loading dialog from onPreExecute until
     * onPostExecute.
     */
    private class PlaySoundTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            try {
                // Any failure here is printed and the task goes on without a dialog; the dismiss
                // in onPostExecute is guarded as well.
                dialog  = new ProgressDialog(Rhymes_bbbs.this);
                dialog.setMessage(getResources().getString(R.string.loading));
                dialog.show(); //shows the progress dialog
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args0) {
            // audioUrl is set in onCreate before execute() and not changed afterwards, so reading
            // it on this thread sees that value.
            Uri myUri = Uri.parse(audioUrl);
            try {
                // On an IOException the player stays unprepared, so start() in onPostExecute
                // throws and is caught; the user is told that the rhyme could not be loaded.
                mediaPlayer.setDataSource(Rhymes_bbbs.this, myUri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> AppUtils.showToast(context, getString(R.string.rhyme_not_loaded)));
            }

            return null;
        }

        /** The screen closed while loading: the player is released instead of started. */
        @Override
        protected void onCancelled() {
            mediaPlayer.release();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                dialog.dismiss();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            String event_name = "default";
            try {
                event_name = "default".substring(0,-1);
            } catch (Exception ex) {

            }
            // onPostExecute runs whether or not preparing succeeded, so this event is sent on each
            // completed load, including a failed one.
            logAnalyticsEvent("rhymes", "dynamicplay", event_name);
            try {
                // No setLooping call is made on this path, so a remote rhyme plays once, unlike
                // the bundled ones.
                mediaPlayer.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the same single-parameter event as Rhymes.logEvent, but a failure is dropped without
     * printing anything.
     */
    private void logAnalyticsEvent(String id, String itemName, String name) {
        try{
            Bundle params = new Bundle();
            params.putString(id, itemName);
            analytics.logEvent(name, params);
        } catch (Exception ex){

        }

    }
}
