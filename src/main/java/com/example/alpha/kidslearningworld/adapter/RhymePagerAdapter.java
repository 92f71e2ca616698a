/*
 * Feeds a paged RecyclerView whose pages are tile grids inflated from item_rhyme_viewpager.
 * Binding a page turns its PagerCategory's parallel lists into ImageModels for a new
 * ImageListAdapter, which draws the tiles and opens their screens. The grid's own item clicks go
 * to a listener that ignores them.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.utils.AppUtils;
import com.example.alpha.kidslearningworld.models.ImageModel;
import com.example.alpha.kidslearningworld.models.PagerCategory;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.List;

public class RhymePagerAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private final List<PagerCategory> categories;
        Context context;
        /**
         * This list is replaced on every bind, so it holds only the tiles of the page bound most
         * recently.
         */
        ArrayList<ImageModel> images;

        public RhymePagerAdapter(Context context, List<PagerCategory> categories) {
            inflater = LayoutInflater.from(context);
            this.categories = categories;
            this.context = context;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rhyme_viewpager, parent, false);
        return new RhymeViewHolder(view);
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RhymeViewHolder rhymeViewHolder = (RhymeViewHolder) holder;

        images = new ArrayList<>();
        PagerCategory category = categories.get(position);
        // targetClass sets the tile count; color and dataString must have an entry at every index.
        for (int i = 0; i < categories.get(position).targetClass.size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setBackgroundColorIds(category.color.get(i));
            imageModel.dataPath = category.dataString.get(i);
            imageModel.targetClass = category.targetClass.get(i);
            // Each optional list is also checked for index i, so a short list leaves later tiles
            // with ImageModel's defaults. For example, two images for four targets fill tiles 0
            // and 1 only.
            if (AppUtils.isNotEmpty(category.image) && category.image.size() > i) {
                imageModel.setmThumbIds(category.image.get(i));
            }
            if (AppUtils.isNotEmpty(category.canvas) && category.canvas.size() > i) {
                imageModel.canvasBackground = category.canvas.get(i);
            }
            // imageUrl is the tile's thumbnail URL and canvasUrl the screen's picture URL.
            if (AppUtils.isNotEmpty(category.imageUrl) && category.imageUrl.size() > i) {
                imageModel.mThumbIdUrl = category.imageUrl.get(i);
            }
            if (AppUtils.isNotEmpty(category.canvasUrl) && category.canvasUrl.size() > i) {
                imageModel.canvasBackgroundUrl = category.canvasUrl.get(i);
            }
            images.add(imageModel);
        }

        // For targets whose names match Rhymes, ImageListAdapter picks its internal tile layout.
        ImageListAdapter imageListAdapter = new ImageListAdapter(context, images);
        rhymeViewHolder.gridView.setAdapter(imageListAdapter);
        rhymeViewHolder.gridView.setOnItemClickListener(EmptyItemClickListener.INSTANCE);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class RhymeViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            GridView gridView;

            RhymeViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                gridView = itemView.findViewById(R.id.gridview);
            }
        }
}
