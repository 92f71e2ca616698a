/*
 * Inflates the home screen layout and exposes typed, final references to its five control buttons,
 * the customAd image, two navigation arrows and a ViewPager2. The static inflate method resolves
 * every view and rejects the layout if any is absent; only then does it call the private
 * constructor. The LinearLayout root is passed in twice, becoming both the private root behind
 * getRoot and the public layout field, so the two always refer to one object.
 */
package com.example.alpha.kidslearningworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import earlylearn.kidslearningworld.R;

public final class HomeBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView musicButton;
    @NonNull
    public final ImageView rateButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView soundButton;
    @NonNull
    public final ImageView customAdView;
    /**
     * Same object as root; public, so callers reach the root LinearLayout without calling getRoot.
     */
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ImageView leftButton;
    @NonNull
    public final ImageView rightButton;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The first and eighth arguments both receive the root. Seven parameters share the ImageView
     * type, so the order must match the call in inflate exactly or views are silently swapped.
     */
    private HomeBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView moreButton,
            @NonNull ImageView musicButton,
            @NonNull ImageView rateButton,
            @NonNull ImageView shareButton,
            @NonNull ImageView soundButton,
            @NonNull ImageView customAdView,
            @NonNull LinearLayout layout,
            @NonNull ImageView leftButton,
            @NonNull ImageView rightButton,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.moreButton = moreButton;
        this.musicButton = musicButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.soundButton = soundButton;
        this.customAdView = customAdView;
        this.layout = layout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, with a null parent and no attaching, so the caller must place
        // getRoot() into a window or parent.
        View view = inflater.inflate(R.layout.activity_home_new, null, false);

        // The control_ IDs map onto fields with different names, for example control_more to
        // moreButton. Renaming an ID in the layout means updating both this lookup and the
        // matching ternary branch below.
        ImageView moreButton = view.findViewById(R.id.control_more);
        ImageView musicButton = view.findViewById(R.id.control_music);
        ImageView rateButton = view.findViewById(R.id.control_rate);
        ImageView shareButton = view.findViewById(R.id.control_share);
        ImageView soundButton = view.findViewById(R.id.control_sound);
        ImageView customAdView = view.findViewById(R.id.customAd);
        // Cast before the null check, so a wrong root type shows up as ClassCastException even
        // when children are also missing.
        LinearLayout layout = (LinearLayout) view;
        ImageView leftButton = view.findViewById(R.id.left);
        ImageView rightButton = view.findViewById(R.id.right);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager2);

        if (moreButton == null || musicButton == null || rateButton == null || shareButton == null
                || soundButton == null || customAdView == null || leftButton == null
                || rightButton == null || viewPager == null) {
            // Reports only the first absent view in the order tested. If customAd and right are
            // both missing, the message names customAd, and viewPager2 is named only when all the
            // others exist.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(
                    moreButton == null ? R.id.control_more :
                    musicButton == null ? R.id.control_music :
                    rateButton == null ? R.id.control_rate :
                    shareButton == null ? R.id.control_share :
                    soundButton == null ? R.id.control_sound :
                    customAdView == null ? R.id.customAd :
                    leftButton == null ? R.id.left :
                    rightButton == null ? R.id.right : R.id.viewPager2));
        }

        return new HomeBinding(layout, moreButton, musicButton, rateButton, shareButton, soundButton,
                customAdView, layout, leftButton, rightButton, viewPager);
    }
}
