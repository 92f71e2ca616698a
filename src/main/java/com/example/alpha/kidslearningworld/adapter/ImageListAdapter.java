/*
 * Backs a grid of tiles that each open their target activity, and puts an interstitial ad in front
 * of those launches. The constructor marks ad requests as child-directed and starts MobileAds;
 * once initialization reports back, initAd creates and loads the interstitial with an
 * AdClosedListener. openItem builds the launch intent and stores it in pendingIntent. If an ad is
 * loaded, openItem shows it and the listener starts the stored intent when the ad closes;
 * otherwise the intent starts at once. Each adapter instance has its own ad.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.alpha.kidslearningworld.Rhymes;
import com.example.alpha.kidslearningworld.models.ImageModel;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.Map;

public class ImageListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ImageModel> images;
    MediaPlayer clickSound;
    /**
     * Set on every tile tap and read by AdClosedListener when the ad closes.
     */
    Intent pendingIntent;
    /**
     * Null until MobileAds initialization calls initAd; openItem checks for null before using it.
     */
    InterstitialAd interstitialAd;
    FirebaseAnalytics analytics;

    public ImageListAdapter(Context context, ArrayList<ImageModel> images) {
        this.context = context;
        this.images = images;
        // The app's one click player, so a grid made per page bind makes no player of its own.
        clickSound = SoundManager.getInstance(context).clickSound;
        analytics = FirebaseAnalytics.getInstance(context);

        // The child-directed tag is set globally before initialize, so every later request carries
        // it, including the first load in initAd.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        MobileAds.setRequestConfiguration(builder.build());

        // Initialization runs on each adapter construction, which happens on every page bind;
        // initAd runs later through this callback.
        MobileAds.initialize(context, this::initAd);
    }

    private void initAd(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        // Logs each mediation adapter's status; nothing else reads these values.
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status
                    .getDescription(), status.getLatency()));
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ad_inter_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdClosedListener(this));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts: type 0 inflates imagelist and type 1 inflates imagelist_internal,
        // matching what getItemViewType returns.
        return 2;
    }

    /** Targets whose class name contains Rhymes' name use the internal layout, type 1. */
    @Override
    public int getItemViewType(int position) {
        // The match is on simple names, so any class whose simple name contains Rhymes' simple
        // name also gets type 1.
        return images.get(position).targetClass.getSimpleName().contains(Rhymes.class.getSimpleName()) ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Layout is picked when a row is first made; the grid recycles a row only for an item of
        // the same view type.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.imagelist_internal, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.imagelist, parent, false);
            }
        }

        ImageView imageView = convertView.findViewById(R.id.image);
        // The local drawable is set first. When a URL exists, Glide then replaces it, showing
        // btn_rhyme_twinkle while the image loads.
        imageView.setImageResource(images.get(position).getmThumbIds());

        boolean hasUrl = (images.get(position).mThumbIdUrl != null && images.get(position).mThumbIdUrl.length() > 0);
        if (hasUrl) {
            Glide.with(context).load(images.get(position).mThumbIdUrl).placeholder(R.drawable.btn_rhyme_twinkle).into(imageView);
        }

        RelativeLayout container = convertView.findViewById(R.id.category_background);
        // The background comes from the drawable resource id that the pager adapter copied from
        // the category's color list.
        container.setBackground(ContextCompat.getDrawable(context, images.get(position).getBackgroundColorIds()));
        container.setOnClickListener(v -> openItem(position, v));
        return convertView;
    }

    private void playClickSound(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_expland_low));
        try {
            clickSound.start();
        } catch (Exception e) {
            Log.e(ImageListAdapter.class.getCanonicalName(), "Failing to play sound");
        }
    }

    private void logEvent(String eventName, String eventValue, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("event_name", eventName);
        bundle.putString("event_value", eventValue);
        analytics.logEvent(event, bundle);
    }

    public void openItem(int position, View v) {
        playClickSound(v);
        // dataPath serves as both the event's value and the event's name.
        logEvent("intent", images.get(position).dataPath, images.get(position).dataPath);

        Intent intent = new Intent();
        // Extras are sent under fixed keys; URL fields that were never set go through as null
        // extras.
        intent.putExtra("canvas_background_key", images.get(position).canvasBackground);
        intent.putExtra("canvas_background_url_key", images.get(position).canvasBackgroundUrl);
        intent.putExtra("data_path_key", images.get(position).dataPath);
        intent.setClass(context, images.get(position).targetClass);
        pendingIntent = intent;

        // A new ad is requested right after show, so a later tap can show another. Until that ad
        // loads, taps open screens directly.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            context.startActivity(intent);
        }
    }
}
