/*
 * Backs a store grid where each cell shows a product thumbnail and a tap opens the product's URL.
 * getView binds the picture and sets the cell's click listener. openAdProduct bounces the tapped
 * view, plays the shared click sound, logs an "adclick" analytics event and launches an
 * ACTION_VIEW intent for the URL. If no installed app can handle that intent, a toast is shown
 * instead.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.alpha.kidslearningworld.models.AdProduct;
import com.example.alpha.kidslearningworld.sound.SoundManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;

public class AdProductAdapter extends BaseAdapter {
    ArrayList<AdProduct> adProducts;
    Context context;
    MediaPlayer clickSound;
    FirebaseAnalytics analytics;

    public AdProductAdapter(Context context, ArrayList<AdProduct> adProducts) {
        this.context = context;
        this.adProducts = adProducts;
        // The app's one click player, so a grid made per page bind makes no player of its own.
        clickSound = SoundManager.getInstance(context).clickSound;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public int getCount() {
        return adProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return adProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the grid has none to reuse; a reused row gets its picture
        // and click listener reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adproduct_internal, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.image);
        // A null or empty thumbnail URL skips Glide and shows the store picture, also in a reused row.
        boolean hasUrl = (adProducts.get(position).getThumbImage() != null && adProducts.get(position).getThumbImage().length() > 0);
        if (hasUrl) {
            Glide.with(context).load(adProducts.get(position).getThumbImage()).placeholder(R.drawable.store_icon).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.store_icon);
        }
        RelativeLayout container = convertView.findViewById(R.id.category_background);
        // Taps are handled on the cell's container, not through the grid's item listener, and each
        // listener captures this position. Rebinding a reused row replaces the old listener.
        container.setOnClickListener(v -> openAdProduct(position, v));
        return convertView;
    }

    public void openAdProduct(int position, View v) {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_expland_low));
        // A failure to play the sound is logged and ignored, so the tap still opens the product.
        try {
            clickSound.start();
        } catch (Exception e) {
            Log.e(AdProductAdapter.class.getCanonicalName(), "Failing to play sound");
        }

        try {
            // The event is logged before the launch, so a tap is counted even when no app opens
            // the URL.
            Bundle bundle = new Bundle();
            bundle.putString("event_name", "adproduct");
            bundle.putString("event_value", "adclick");
            analytics.logEvent("adclick", bundle);

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(adProducts.get(position).getUrl()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
