/*
 * Sets up the launcher screen. It builds three pages of category tiles, hands them to a ViewPager2
 * through CategoryPagerAdapter, and keeps the left and right arrows in step with the current page,
 * both at start and after every page change. The other buttons pause or resume the background
 * music, mute or unmute the click sound, share or open the store link, and open StoreActivity. All
 * sound changes go through the SoundManager instance fetched in onCreate.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.Rhymes;
import com.example.alpha.kidslearningworld.adapter.CategoryPagerAdapter;
import com.example.alpha.kidslearningworld.databinding.HomeBinding;
import com.example.alpha.kidslearningworld.models.PagerCategory;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.AppUtils;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen and launcher: pages of category tiles, arrows, and the music, sound, share, rate
 * and store buttons.
 */
public class HomescreenNew extends AppCompatActivity {

    HomeBinding binding;
    Context appContext;
    SoundManager soundManager;
    /**
     * Starts false, so the first tap on the sound button sets the click volume to 0 and the second
     * sets it back to 1.
     */
    boolean clickMuted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar through the window flag; the system UI flags set at the end of
        // onCreate also hide the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = HomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appContext = getApplicationContext();
        // Passing the application context rather than this keeps the activity itself out of
        // whatever getInstance holds on to.
        soundManager = SoundManager.getInstance(appContext);

        // Tile order matters: each addTile call appends one entry to every parallel list of the
        // page, so the same index links a tile's image, colour, canvas, data string and target.
        // The learn page gets 6 tiles, explore 5 and play 4.
        PagerCategory learn = new PagerCategory();
        addTile(learn, "alphabets", ThreeElementCanvas.class, R.drawable.tile_alphabets);
        addTile(learn, "numbers", NumberActivity.class, R.drawable.tile_numbers);
        addTile(learn, "fruits", TwoElementCanvas.class, R.drawable.tile_fruits);
        addTile(learn, "vegetables", TwoElementCanvas.class, R.drawable.tile_vegetables);
        addTile(learn, "colors", TwoElementCanvas.class, R.drawable.tile_colors);
        addTile(learn, "shapes", TwoElementCanvas.class, R.drawable.tile_shapes);
        PagerCategory explore = new PagerCategory();
        addTile(explore, "birds", TwoElementCanvas.class, R.drawable.tile_birds);
        addTile(explore, "vehicles", TwoElementCanvas.class, R.drawable.tile_vehicles);
        addTile(explore, "flag", TwoElementCanvas.class, R.drawable.tile_flag);
        addTile(explore, "bodypart", TwoElementCanvas.class, R.drawable.tile_bodypart);
        addTile(explore, "music", TwoElementCanvas.class, R.drawable.tile_music);
        PagerCategory play = new PagerCategory();
        addTile(play, "quiz", PuzzleGeneric.class, R.drawable.tile_quiz);
        addTile(play, "drawing", DrawingNew.class, R.drawable.tile_drawing);
        addTile(play, "rhymes", InternalActivity.class, R.drawable.tile_rhymes);
        addTile(play, "classic_rhymes", Rhymes.class, R.drawable.tile_rhymes_classic);
        // List order is pager order: learn is page 0, explore page 1 and play page 2.
        List<PagerCategory> categories = new ArrayList<>();
        categories.add(learn);
        categories.add(explore);
        categories.add(play);

        ViewPager2 pager = binding.viewPager;
        pager.setAdapter(new CategoryPagerAdapter(this, categories));
        // Runs once before any page change so the arrows match page 0; the callback below repeats
        // it after each selection.
        AppUtils.updateArrows(pager, binding.leftButton, binding.rightButton);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                AppUtils.updateArrows(pager, binding.leftButton, binding.rightButton);
            }
        });
        binding.leftButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            // ViewPager2 clamps the index, so pressing left on page 0 (target -1) stays on page 0,
            // and pressing right on page 2 stays on page 2.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        });
        binding.rightButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        });

        binding.musicButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            // Decides from the player's live state instead of a stored flag, so the button stays
            // correct even if the music was paused elsewhere. Because pause and start are used
            // rather than stop, playback resumes where it left off.
            if (soundManager.backgroundMusic.isPlaying()) {
                soundManager.backgroundMusic.pause();
            } else {
                soundManager.backgroundMusic.start();
            }
        });
        binding.soundButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            clickMuted = !clickMuted;
            // Worked example: muted gives 0f on both the left and right channels; unmuted gives
            // 1f.
            float volume = clickMuted ? 0f : 1f;
            soundManager.clickSound.setVolume(volume, volume);
        });

        // Built once from this app's package name and shared by the share and rate buttons.
        String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        binding.shareButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the localized share string, one space, then the store link.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + " " + storeLink);
            // The chooser asks the user to pick a target app on every share instead of using a
            // default.
            startActivity(Intent.createChooser(share, "Choose an app"));
        });
        binding.rateButton.setOnClickListener(v -> {
            AppUtils.playClickAnimation(appContext, v);
            try {
                // ACTION_VIEW on the store link throws ActivityNotFoundException when no installed
                // app can open it; the catch turns that into a long toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
            }
        });
        // One listener serves both the more button and the custom ad view, so both open
        // StoreActivity with the same click animation.
        View.OnClickListener openStore = v -> {
            AppUtils.playClickAnimation(appContext, v);
            startActivity(new Intent(this, StoreActivity.class));
        };
        binding.moreButton.setOnClickListener(openStore);
        binding.customAdView.setOnClickListener(openStore);

        // Immersive sticky mode: a swipe from the edge shows the bars for a moment, and they hide
        // again without any code here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Adds one tile: its thumbnail, a random tile colour, the screen's background and data. */
    private void addTile(PagerCategory page, String dataString, Class target, int image) {
        // Called once per tile while the pages are built. Every tile gets a fresh random colour,
        // so tile colours can differ each time onCreate runs; the canvas background is always
        // canvas_background.
        page.image.add(image);
        page.color.add(AppUtils.randomButtonDrawable());
        page.canvas.add(R.drawable.canvas_background);
        page.dataString.add(dataString);
        page.targetClass.add(target);
    }
}
