/*
 * Inflates the gallery layout and keeps typed references to its home button, left and right
 * arrows, and ViewPager2, failing fast when any is absent. The root is stored twice, as the
 * private root returned by getRoot and as the public layout field, both pointing to the same
 * RelativeLayout. Instances come only from inflate, and every field is final.
 */
package com.example.alpha.kidslearningworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import earlylearn.kidslearningworld.R;

public final class GalleryBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final Button homeButton;
    @NonNull
    public final ImageView leftButton;
    @NonNull
    public final ImageView rightButton;
    @NonNull
    public final ViewPager2 viewPager;

    private GalleryBinding(
            @NonNull RelativeLayout root,
            @NonNull RelativeLayout layout,
            @NonNull Button homeButton,
            @NonNull ImageView leftButton,
            @NonNull ImageView rightButton,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.layout = layout;
        this.homeButton = homeButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_gallery, null, false);
        // The root is cast before any lookup, so a non-RelativeLayout root throws
        // ClassCastException before any missing child is reported.
        RelativeLayout layout = (RelativeLayout) view;
        // Here btn_home is bound as a Button, so a layout supplying another view class under this
        // ID fails the assignment cast.
        Button homeButton = view.findViewById(R.id.btn_home);
        ImageView leftButton = view.findViewById(R.id.left);
        ImageView rightButton = view.findViewById(R.id.right);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager2);

        if (homeButton == null || leftButton == null || rightButton == null || viewPager == null) {
            // Only the first missing view in the order home, left, right is named; viewPager2 is
            // the fall-through.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(
                    homeButton == null ? R.id.btn_home :
                    leftButton == null ? R.id.left :
                    rightButton == null ? R.id.right : R.id.viewPager2));
        }

        return new GalleryBinding(layout, layout, homeButton, leftButton, rightButton, viewPager);
    }
}
