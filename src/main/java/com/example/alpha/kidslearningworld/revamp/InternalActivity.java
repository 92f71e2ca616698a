/*
 * Shows the rhyme picker. It first adds three built-in rhyme tiles, then one tile per entry of the
 * "rhyme_config" JSON string, and splits them into pages of six for a ViewPager2 through
 * RhymePagerAdapter. Every page must be filled before the adapter is set in onCreate. The arrow
 * and home buttons play the shared click sound, and the arrows are updated after each page change.
 * Worked example: 3 built-ins plus 5 remote rhymes make 8 tiles, which gives page 0 six tiles and
 * page 1 two.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.Rhymes_bbbs;
import com.example.alpha.kidslearningworld.Rhymes_ttls;
import com.example.alpha.kidslearningworld.adapter.RhymePagerAdapter;
import com.example.alpha.kidslearningworld.config.ConfigCache;
import com.example.alpha.kidslearningworld.databinding.RhymesBinding;
import com.example.alpha.kidslearningworld.models.PagerCategory;
import com.example.alpha.kidslearningworld.models.RhymeConfig;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rhymes list: the built-in rhymes, then the remote rhymes of the cached "rhyme_config", as tiles
 * in pages.
 */
public class InternalActivity extends AppCompatActivity {
    /**
     * Tile count at which addTile starts a new page.
     */
    private static final int TILES_PER_PAGE = 6;
    private FirebaseRemoteConfig remoteConfig;

    Context appContext;
    /**
     * Filled only by addTile during onCreate, then passed to the adapter.
     */
    List<PagerCategory> pages = new ArrayList<>();
    ViewPager2 rhymePager;
    MediaPlayer clickPlayer;

    RhymesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = RhymesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        appContext = getApplicationContext();
        rhymePager = binding.viewPager;
        // Taken from the SoundManager instance; started directly on each arrow or home tap.
        clickPlayer = SoundManager.getInstance(appContext).clickSound;

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // None of these calls is awaited: fetchAndActivate and setConfigSettingsAsync return at
        // once, and the value read below does not wait for this fetch.
        remoteConfig.fetchAndActivate();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // At most one fetch per hour (3600 seconds).
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        remoteConfig.setConfigSettingsAsync(configSettings.build());
        // When this returns null, the remote block below is skipped and only the three built-in
        // tiles appear.
        String jsonConfig = ConfigCache.getCachedString(appContext, remoteConfig, "rhyme_config", null);
        // Built-in tiles pass null image and canvas URLs and use only their drawable. "ttls" opens
        // Rhymes_ttls, while "bbbs" and "jjgm" both open Rhymes_bbbs with their data string.
        addTile(Rhymes_ttls.class, "ttls", R.drawable.btn_rhyme_twinkle, null, null);
        addTile(Rhymes_bbbs.class, "bbbs", R.drawable.bbbs1, null, null);
        addTile(Rhymes_bbbs.class, "jjgm", R.drawable.jjgm_back, null, null);
        if (jsonConfig != null) {
            try {
                // Each parsed rhyme becomes a Rhymes_bbbs tile: its audio URL is the data string,
                // its thumbnail URL the tile image URL, its image URL the canvas URL, and
                // btn_rhyme_twinkle the local drawable.
                List<RhymeConfig> rhymes = new Gson().fromJson(jsonConfig,
                        new RhymeListTypeToken(this).getType());
                for (RhymeConfig rhyme : rhymes) {
                    addTile(Rhymes_bbbs.class, rhyme.getUrl(), R.drawable.btn_rhyme_twinkle,
                            rhyme.getThumbImage(), rhyme.getImage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Set only after all tiles exist.
        rhymePager.setAdapter(new RhymePagerAdapter(this, pages));
        AppUtils.updateArrows(rhymePager, binding.leftButton, binding.rightButton);

        binding.leftButton.setOnClickListener(view1 -> {
            clickPlayer.start();
            rhymePager.setCurrentItem(rhymePager.getCurrentItem() - 1);
        });
        binding.rightButton.setOnClickListener(view1 -> {
            clickPlayer.start();
            rhymePager.setCurrentItem(rhymePager.getCurrentItem() + 1);
        });
        rhymePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                AppUtils.updateArrows(rhymePager, binding.leftButton, binding.rightButton);
            }
        });
        binding.homeButton.setOnClickListener(v1 -> {
            clickPlayer.start();
            // The home button goes back, the same as the system back key.
            onBackPressed();
        });
    }

    /** Adds one tile on the last page, or on a new page when the last one is full. */
    private void addTile(Class target, String dataString, int image, String imageUrl, String canvasUrl) {
        // Pages are counted by their targetClass list. A new page is opened when there is none yet
        // or when the last one already holds TILES_PER_PAGE tiles, so the seventh tile starts page
        // 1.
        if (pages.isEmpty() || pages.get(pages.size() - 1).targetClass.size() == TILES_PER_PAGE) {
            pages.add(new PagerCategory());
        }
        // Appends to all six parallel lists of the last page so that one index describes one tile.
        PagerCategory page = pages.get(pages.size() - 1);
        page.targetClass.add(target);
        page.dataString.add(dataString);
        page.image.add(image);
        page.color.add(AppUtils.randomButtonDrawable());
        page.imageUrl.add(imageUrl);
        page.canvasUrl.add(canvasUrl);
    }
}
