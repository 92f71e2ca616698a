/*
 * Keeps one shared SoundManager, created on the first getInstance call with that call's context,
 * holding a click player and a looping music-stream background player; later calls return the same
 * players whatever context they pass.
 */
package com.example.alpha.kidslearningworld.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import earlylearn.kidslearningworld.R;

public class SoundManager {

    private static SoundManager instance;
    public MediaPlayer clickSound;
    public MediaPlayer backgroundMusic;

    private SoundManager(Context context) {
        clickSound = MediaPlayer.create(context, R.raw.buttonclick);
        backgroundMusic = MediaPlayer.create(context, R.raw.background);
        backgroundMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
        backgroundMusic.setLooping(true);
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundManager.class) {
                instance = new SoundManager(context);
            }
        }
        return instance;
    }
}
