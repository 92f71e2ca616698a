/*
 * Shows a swipeable pager of promoted products, whose list comes from a JSON string under the
 * ad_store_config remote config key. onCreate parses, sorts and filters that list before handing
 * it to the pager adapter. The same list is passed to updateArrows from the buttons, the scroll
 * listener and the page callback. The arrow buttons move the pager one page, and the home button
 * leaves through onBackPressed.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import com.example.alpha.kidslearningworld.adapter.StorePagerAdapter;
import com.example.alpha.kidslearningworld.databinding.StoreBinding;
import com.example.alpha.kidslearningworld.config.ConfigCache;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.example.alpha.kidslearningworld.utils.LanguagePrefs;
import com.example.alpha.kidslearningworld.models.AdProduct;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StoreActivity extends AppCompatActivity {
    private FirebaseRemoteConfig remoteConfig;

    Context appContext;
    /**
     * Stays empty unless the config string parses. The adapter and updateArrows both read this
     * same list.
     */
    List<AdProduct> products;
    ViewPager2 adPager;
    ImageView prevArrow;
    ImageView nextArrow;
    MediaPlayer clickPlayer;

    StoreBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LanguagePrefs appSettings = new LanguagePrefs(getApplicationContext());

        // setting binding
        binding = StoreBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        appContext = getApplicationContext();
        adPager = binding.viewPager;
        prevArrow = binding.leftButton;
        nextArrow = binding.rightButton;
        // The click sound comes from SoundManager, and this activity does not release it.
        clickPlayer = SoundManager.getInstance(appContext).clickSound;

        // get config object from remote config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate runs asynchronously, so the string read below is whatever ConfigCache
        // returns at this moment, not necessarily the result of this fetch.
        remoteConfig.fetchAndActivate();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // With these settings, remote values are fetched no more often than once per 3600 seconds.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings remoteConfigSettings = configSettings.build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        String jsonConfig = ConfigCache.getCachedString(appContext, remoteConfig, "ad_store_config", null);
        products = new ArrayList<>();
        if (jsonConfig != null) {
            try {
                Type listCfg = new AdProductTypeToken(this).getType();
                products = new Gson().fromJson(jsonConfig, listCfg);
                // Ascending priority, so a product with priority 1 is shown before one with
                // priority 3.
                Collections.sort(products, (l, r) -> {
                    return l.getPriority() - r.getPriority();
                });
                // drop disabled products
                for (Iterator<AdProduct> iterator = products.iterator(); iterator.hasNext(); ) {
                    AdProduct product = iterator.next();
                    if (!product.getEnabled()) {
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
                // If parsing fails, products stays the empty list made above and the pager shows
                // no pages.
                ex.printStackTrace();
            }
        }
        binding.viewPager.setAdapter(new StorePagerAdapter(this, products));
        updateArrows(adPager, products);

        // setup button actions
        binding.leftButton.setOnClickListener(view1 -> {
            playClickAndRefresh();
            adPager.setCurrentItem(adPager.getCurrentItem() - 1);
        });

        binding.rightButton.setOnClickListener(view1 -> {
            playClickAndRefresh();
            adPager.setCurrentItem(adPager.getCurrentItem() + 1);
        });

        // Both listeners call updateArrows, so it runs on drags as well as on page changes.
        adPager.setOnScrollChangeListener((view1, px, py, ppx, ppy) -> updateArrows(adPager, products));
        adPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateArrows(adPager, products);
            }
        });

        binding.homeButton.setOnClickListener(v1 -> {
            playClickAndRefresh();
            onBackPressed();
        });
    }

    private void updateArrows(ViewPager2 adPager, List<AdProduct> products) {
        if (products.size() <= 1) {
            nextArrow.setVisibility(View.GONE);
            prevArrow.setVisibility(View.GONE);
        } else if (adPager.getCurrentItem() == 0) {
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.VISIBLE);
        } else if (adPager.getCurrentItem() == products.size() - 1) {
            nextArrow.setVisibility(View.GONE);
            prevArrow.setVisibility(View.VISIBLE);
        } else {
            nextArrow.setVisibility(View.VISIBLE);
            prevArrow.setVisibility(View.VISIBLE);
        }
        nextArrow.setVisibility(View.GONE);
        prevArrow.setVisibility(View.GONE);
    }

    /**
     * Runs updateArrows for the current page before the pager moves, then plays the click.
     */
    private void playClickAndRefresh() {
        updateArrows(adPager, products);
        clickPlayer.start();
    }
}
