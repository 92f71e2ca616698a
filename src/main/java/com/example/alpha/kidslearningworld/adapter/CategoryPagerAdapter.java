/*
 * Feeds a paged RecyclerView where each page is a grid of tiles. Binding a page turns its
 * PagerCategory's parallel lists into one ImageModel per target class. Those models go to a new
 * ImageListAdapter, which draws the tiles and opens their screens on tap. The grid's own item
 * clicks go to a listener that ignores them, because each tile handles its own tap.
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

public class CategoryPagerAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private final List<PagerCategory> categories;
        Context context;
        /**
         * This list is replaced on every bind, so it holds only the tiles of the page bound most
         * recently.
         */
        ArrayList<ImageModel> images;

        public CategoryPagerAdapter(Context context, List<PagerCategory> categories) {
            inflater = LayoutInflater.from(context);
            this.categories = categories;
            this.context = context;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_viewpager, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        images = new ArrayList<>();
        PagerCategory category = categories.get(position);
        // targetClass sets the tile count, and color and dataString are read at every index, so
        // they must be at least as long. For example, three target classes need at least three
        // colors and three data strings.
        for (int i = 0; i < categories.get(position).targetClass.size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setBackgroundColorIds(category.color.get(i));
            imageModel.dataPath = category.dataString.get(i);
            imageModel.targetClass = category.targetClass.get(i);
            // Each optional list is read only when AppUtils.isNotEmpty accepts it. An accepted
            // list must then have an entry for every target class.
            if (AppUtils.isNotEmpty(category.image)) {
                imageModel.setmThumbIds(category.image.get(i));
            }
            if (AppUtils.isNotEmpty(category.canvas)) {
                imageModel.canvasBackground = category.canvas.get(i);
            }
            // imageUrl is the tile's thumbnail URL and canvasUrl the screen's picture URL.
            if (AppUtils.isNotEmpty(category.imageUrl)) {
                imageModel.mThumbIdUrl = category.imageUrl.get(i);
            }
            if (AppUtils.isNotEmpty(category.canvasUrl)) {
                imageModel.canvasBackgroundUrl = category.canvasUrl.get(i);
            }
            images.add(imageModel);
        }

        // A new grid adapter is built on each bind, so a recycled page holder gets fresh tiles for
        // its new position.
        ImageListAdapter imageListAdapter = new ImageListAdapter(context, images);
        categoryViewHolder.gridView.setAdapter(imageListAdapter);
        categoryViewHolder.gridView.setOnItemClickListener(IgnoreItemClickListener.INSTANCE);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            GridView gridView;

            CategoryViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                gridView = itemView.findViewById(R.id.gridview);
            }
        }
}
