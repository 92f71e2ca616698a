/*
 * Inflates the store layout and keeps final references to its home Button, left and right arrow
 * images and ViewPager2, along with the RelativeLayout root. The static inflate method is the only
 * way to build it. It resolves each child and throws NullPointerException naming the first missing
 * ID. Otherwise it hands the root in twice, so getRoot() and layout return one object.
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

public final class StoreBinding {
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

    private StoreBinding(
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
    public static StoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place getRoot() into the
        // window itself.
        View view = inflater.inflate(R.layout.activity_store, null, false);
        RelativeLayout layout = (RelativeLayout) view;
        // btn_home is expected to be a Button here; a different view class under this ID throws
        // ClassCastException on assignment.
        Button homeButton = view.findViewById(R.id.btn_home);
        ImageView leftButton = view.findViewById(R.id.left);
        ImageView rightButton = view.findViewById(R.id.right);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager2);

        if (homeButton == null || leftButton == null || rightButton == null || viewPager == null) {
            // If several views are missing, only the first in the order home, left, right is
            // named, with viewPager2 as the fall-through.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(
                    homeButton == null ? R.id.btn_home :
                    leftButton == null ? R.id.left :
                    rightButton == null ? R.id.right : R.id.viewPager2));
        }

        return new StoreBinding(layout, layout, homeButton, leftButton, rightButton, viewPager);
    }
}
