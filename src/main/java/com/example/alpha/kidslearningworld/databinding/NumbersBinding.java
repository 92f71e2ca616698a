/*
 * Inflates the numbers screen layout and binds its home button, three images, name text and left
 * and right arrows into final public fields. Unlike the gallery, rhymes and store bindings, it
 * holds a TextView and three separate ImageViews rather than a ViewPager2. inflate performs all
 * lookups and throws NullPointerException naming the first missing ID. Otherwise it builds the
 * instance through the private constructor, passing the RelativeLayout root as both root and
 * layout.
 */
package com.example.alpha.kidslearningworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import earlylearn.kidslearningworld.R;

public final class NumbersBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView homeButton;
    /**
     * image1 to image3 bind img1 to img3 in order; swapping IDs in the lookups would swap which
     * image each field controls.
     */
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final ImageView leftButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView rightButton;

    /**
     * root and layout arrive as the same object from inflate. Argument order matters because six
     * parameters are ImageViews and a swap would still compile.
     */
    private NumbersBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView homeButton,
            @NonNull ImageView image1,
            @NonNull ImageView image2,
            @NonNull ImageView image3,
            @NonNull RelativeLayout layout,
            @NonNull ImageView leftButton,
            @NonNull TextView nameText,
            @NonNull ImageView rightButton) {
        this.root = root;
        this.homeButton = homeButton;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.layout = layout;
        this.leftButton = leftButton;
        this.nameText = nameText;
        this.rightButton = rightButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NumbersBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_numbers, null, false);
        ImageView homeButton = view.findViewById(R.id.btn_home);
        ImageView image1 = view.findViewById(R.id.img1);
        ImageView image2 = view.findViewById(R.id.img2);
        ImageView image3 = view.findViewById(R.id.img3);
        // The root is cast here, before the null check, so a non-RelativeLayout root throws
        // ClassCastException first.
        RelativeLayout layout = (RelativeLayout) view;
        ImageView leftButton = view.findViewById(R.id.left);
        TextView nameText = view.findViewById(R.id.name);
        ImageView rightButton = view.findViewById(R.id.right);

        if (homeButton == null || image1 == null || image2 == null || image3 == null
                || leftButton == null || nameText == null || rightButton == null) {
            // The ternary names only the first missing view in the order tested. name is checked
            // before right, so if both are missing the message reports name; right is the
            // fall-through case.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(
                    homeButton == null ? R.id.btn_home :
                    image1 == null ? R.id.img1 :
                    image2 == null ? R.id.img2 :
                    image3 == null ? R.id.img3 :
                    leftButton == null ? R.id.left :
                    nameText == null ? R.id.name : R.id.right));
        }

        return new NumbersBinding(layout, homeButton, image1, image2, image3, layout, leftButton,
                nameText, rightButton);
    }
}
