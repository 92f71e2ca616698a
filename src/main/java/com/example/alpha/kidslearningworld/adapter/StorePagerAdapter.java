/*
 * Shows all store products on one page of a paged RecyclerView, in a single grid backed by
 * AdProductAdapter. With no products there are no pages.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.models.AdProduct;

import earlylearn.kidslearningworld.R;

import java.util.ArrayList;
import java.util.List;

public class StorePagerAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final List<AdProduct> products;
    Context context;

    public StorePagerAdapter(Context context, List<AdProduct> products) {
        inflater = LayoutInflater.from(context);
        this.products = products;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_store_viewpager, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder storeViewHolder = (StoreViewHolder) holder;

        // The products list must be an ArrayList, or this cast fails. The grid gets the whole list
        // rather than a slice per page.
        AdProductAdapter storeAdapter = new AdProductAdapter(context, (ArrayList<AdProduct>) products);
        storeViewHolder.gridView.setAdapter(storeAdapter);
        // position1 is the cell's index within the grid, not the page position, and it picks the
        // product whose URL is opened.
        storeViewHolder.gridView.setOnItemClickListener((parent, view, position1, id) -> {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(products.get(position1).getUrl()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // There is at most one page: 0 for an empty list, otherwise 1. For example, 12 products
        // give one page of 12 cells.
        return Math.min(1, products.size());
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        GridView gridView;

        StoreViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            gridView = itemView.findViewById(R.id.gridview);
        }
    }
}
