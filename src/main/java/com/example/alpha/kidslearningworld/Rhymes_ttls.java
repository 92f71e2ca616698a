/*
 * Plays the bundled ttls rhyme on a loop while four pictures spin without end. onCreate starts the
 * animations and playback. onPause pauses the player, onResume restarts it, and onDestroy releases
 * it. onBackPressed stops and releases it early and clears the field, so the later callbacks skip
 * it. The screen reads no Intent extras.
 */
package com.example.alpha.kidslearningworld;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import earlylearn.kidslearningworld.R;

public class Rhymes_ttls extends AppCompatActivity  {

    MediaPlayer mediaPlayer;
    ImageView spinImage1,spinImage2,spinImage3,spinImage4,homeImage;

    /**
     * Stops and releases a playing player; looping playback means it is normally playing here.
     * Otherwise onDestroy releases it.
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

    /** The rhyme pauses while the screen is away, e.g. after the home key, and goes on on return. */
    @Override
    protected void onPause() {
        super.onPause();
        // No flag is kept, unlike in Rhymes_bbbs, so onResume always calls start. That includes
        // the first resume after onCreate, where the player is already playing and simply keeps
        // playing.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onBackPressed the field is null, so the player is not released twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rhyme_ttls);

        spinImage1 = findViewById(R.id.img1);
        spinImage2 = findViewById(R.id.img2);
        spinImage3 = findViewById(R.id.img3);
        spinImage4 = findViewById(R.id.img4);
        // Each animation turns from 0 to 350 degrees in 1000 ms, about 0.35 degrees per ms. With
        // INFINITE repeats and a linear interpolator it restarts at 0 each second, a 10 degree
        // jump back.
        long duration = 1000;
        int rotationAngle = 350;
        int repeatCount = Animation.INFINITE;

        // With this four-argument constructor the pivot 15, 15 is measured in pixels from each
        // view's left and top edges, not as a fraction of its size.
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, rotationAngle,//rotate 350 degree
                15.0f, 15.0f);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        rotateAnimation1.setRepeatCount(repeatCount);
        rotateAnimation1.setDuration(duration);
        // Each view gets its own animation object, so the four run independently.
        spinImage1.startAnimation(rotateAnimation1);

        RotateAnimation rotateAnimation2 = new RotateAnimation(0, rotationAngle,//rotate 350 degree
                15.0f, 15.0f);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setRepeatCount(repeatCount);
        rotateAnimation2.setDuration(duration);
        spinImage2.startAnimation(rotateAnimation2);

        RotateAnimation rotateAnimation3 = new RotateAnimation(0, rotationAngle,//rotate 350 degree
                15.0f, 15.0f);
        rotateAnimation3.setInterpolator(new LinearInterpolator());
        rotateAnimation3.setRepeatCount(repeatCount);
        rotateAnimation3.setDuration(duration);
        spinImage3.startAnimation(rotateAnimation3);

        RotateAnimation rotateAnimation4 = new RotateAnimation(0, rotationAngle,//rotate 350 degree
                15.0f, 15.0f);
        rotateAnimation4.setInterpolator(new LinearInterpolator());
        rotateAnimation4.setRepeatCount(repeatCount);
        rotateAnimation4.setDuration(duration);
        spinImage4.startAnimation(rotateAnimation4);

        mediaPlayer=new MediaPlayer();
        // create() returns an already prepared player, so start() can follow directly; the
        // instance made on the previous line is released before it is replaced.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.ttls);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the rhyme playing until the screen pauses or closes.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        homeImage = findViewById(R.id.home);
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home only goes back; onBackPressed stops and releases the rhyme.
                onBackPressed();
            }
        });
    }
}
