/*
 * A shared, stateless item-click listener that does nothing; RhymePagerAdapter sets it on page
 * grids whose tiles handle their own taps.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.view.View;
import android.widget.AdapterView;

public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    public static final EmptyItemClickListener INSTANCE = new EmptyItemClickListener();

    private EmptyItemClickListener() {
    }

    @Override
    public final void onItemClick(AdapterView parent, View target, int position, long id) {
        //ignore clicks here
    }
}
