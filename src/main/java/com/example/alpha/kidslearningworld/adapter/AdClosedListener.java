package com.example.alpha.kidslearningworld.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * When the interstitial closes, the owner's stored intent is started, finishing the navigation the
 * ad delayed.
 */
class AdClosedListener extends AdListener {
    final ImageListAdapter owner;

    AdClosedListener(ImageListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void f() {
        // Reads pendingIntent at close time, so it starts the most recently opened item.
        owner.context.startActivity(owner.pendingIntent);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void l() {

    }

    @Override
    public void r() {

    }
}
