/*
 * Ad listener for the interstitial that ImageListAdapter.openItem shows; when the ad closes, it
 * starts the screen that openItem stored in pendingIntent.
 */
package com.example.alpha.kidslearningworld.adapter;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final ImageListAdapter owner;

    AdClosedListener(ImageListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.context.startActivity(owner.pendingIntent);
    }

    /**
     * Nothing happens on failure; openItem then finds no loaded ad and opens screens directly.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClicked() {

    }
}
