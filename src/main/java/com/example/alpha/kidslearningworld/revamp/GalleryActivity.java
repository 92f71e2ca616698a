/*
 * Shows the drawings saved by the drawing screen as swipeable pages: onCreate lists the internal
 * EarlyLearn/Images folder, orders the files newest first and hands their paths to a
 * GalleryAdapter on a ViewPager2. The left and right arrows step one page and, like the home
 * button, play the shared click sound. updateArrowVisibility hides whichever arrow cannot move and
 * runs again on every scroll, page selection and arrow tap, so the arrows follow swipes as well as
 * taps.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.adapter.GalleryAdapter;
import com.example.alpha.kidslearningworld.databinding.GalleryBinding;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.LanguagePrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    Context context;
    GalleryBinding binding;
    ViewPager2 pager;
    ImageView leftArrow, rightArrow;
    MediaPlayer clickSound;
    List<String> photoPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LanguagePrefs langPrefs = new LanguagePrefs(getApplicationContext());
        binding = GalleryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        context = getApplicationContext();
        pager = binding.viewPager;
        leftArrow = binding.leftButton;
        rightArrow = binding.rightButton;
        // The click player is the single shared SoundManager one, not a new player per screen.
        clickSound = SoundManager.getInstance(context).clickSound;

        photoPaths = new ArrayList<>();
        File file = new File(context.getFilesDir(),
                "EarlyLearn" + File.separator + "Images");
        // Creating the folder on first use lets the listing below run on a fresh install.
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        Log.d("Files", "Size: " + files.length);
        // Names carry the yyyyMMdd_HHmmss save time: sorted, then walked backwards, newest first.
        Arrays.sort(files);
        // For two saves at 09:00:00 and 10:00:00 on the same day the sort puts the 09:00 name
        // first, so walking backwards places the 10:00 drawing at page 0.
        for (int i = files.length - 1; i >= 0; i--) {
            photoPaths.add(file.getPath() + File.separator + files[i].getName());
        }

        binding.viewPager.setAdapter(new GalleryAdapter(this, photoPaths));

        updateArrowVisibility(pager, photoPaths);

        binding.leftButton.setOnClickListener((v) -> {
            // onArrowClick checks visibility before the page moves; onPageSelected then updates it
            // for the new page.
            onArrowClick();
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        });

        binding.rightButton.setOnClickListener((v) -> {
            onArrowClick();
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        });

        pager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                updateArrowVisibility(pager, photoPaths);
            }
        });

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateArrowVisibility(pager, photoPaths);
            }
        });

        binding.homeButton.setOnClickListener((v) -> {
            onArrowClick();
            // Leaving through back returns to the screen that opened the gallery.
            onBackPressed();
        });

    }

    private void onArrowClick() {
        updateArrowVisibility(pager, photoPaths);
        clickSound.start();
    }

    /**
     * With three photos, page 0 hides left, page 2 hides right and page 1 shows both; with zero or
     * one photo both arrows are hidden.
     */
    private void updateArrowVisibility(ViewPager2 viewPager2, List<String> photoPaths) {
        if (photoPaths.size() <= 1) {
            rightArrow.setVisibility(View.GONE);
            leftArrow.setVisibility(View.GONE);
        } else {
            if (viewPager2.getCurrentItem() == 0) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (viewPager2.getCurrentItem() == (photoPaths.size() - 1)) {
                rightArrow.setVisibility(View.GONE);
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
