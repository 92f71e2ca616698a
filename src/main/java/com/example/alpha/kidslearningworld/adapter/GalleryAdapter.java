/*
 * Lists saved photos from file paths, one row per path, each with its picture and share,
 * share-general and delete buttons. Binding decodes the file into a full-resolution bitmap on the
 * thread that binds the row. Deleting removes the file through AppUtils; on success, the path is
 * taken out of the shared list and the RecyclerView is told to remove the row.
 */
package com.example.alpha.kidslearningworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.alpha.kidslearningworld.utils.AppUtils;

import earlylearn.kidslearningworld.R;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * The caller's list is held directly, and deleting a photo removes entries from this same
         * list.
         */
        private final List<String> photoPaths;
        Context context;

        public GalleryAdapter(Context context, List<String> photoPaths) {
            inflater = LayoutInflater.from(context);
            this.photoPaths = photoPaths;
            this.context = context;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallery_list, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        final File file = new File(photoPaths.get(position));
        // A missing file shows no picture, not the recycled holder's previous one.
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            galleryViewHolder.imageView.setImageBitmap(myBitmap);
        } else {
            galleryViewHolder.imageView.setImageDrawable(null);
        }

        // The two share buttons differ only in the boolean they pass to AppUtils.shareFile.
        galleryViewHolder.shareGeneralButton.setOnClickListener(v -> AppUtils.shareFile(context, file.getAbsolutePath(), false));

        galleryViewHolder.shareButton.setOnClickListener(v -> AppUtils.shareFile(context, file.getAbsolutePath(), true));

        galleryViewHolder.shareButton.setOnClickListener(v -> AppUtils.shareFile(context, file.getAbsolutePath(), true));

        galleryViewHolder.deleteButton.setOnClickListener(v -> {
            // A deleted photo's row leaves the list at once.
            if (AppUtils.deleteFile(context, file.getAbsolutePath())) {
                // The position is read at click time rather than taken from the bind, because
                // earlier deletions shift rows. For example, after row 0 is removed, the row that
                // was bound at 3 sits at 2.
                int at = holder.getAdapterPosition();
                photoPaths.remove(at);
                notifyItemRemoved(at);
                AppUtils.showToast(context, context.getString(R.string.photo_deleted));
            } else {
                AppUtils.showToast(context, context.getString(R.string.photo_not_deleted));
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, shareButton, shareGeneralButton, deleteButton;

            GalleryViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                shareButton = itemView.findViewById(R.id.gallery_btn_share);
                shareGeneralButton = itemView.findViewById(R.id.gallery_share_general);
                deleteButton = itemView.findViewById(R.id.gallery_delete);
            }
        }
}
