/*
 * Shows description images, sizing each image view before Picasso loads the file into it. The
 * height is the same for every item and depends only on whether the set contains a landscape
 * image. The width depends on that item's own width and height and on the same flag. Each item's
 * progress bar is hidden once its image has loaded, and an error leaves it showing.
 */
package com.talleno.games.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talleno.games.R;
import com.talleno.games.activities.DescriptionActivity;
import com.talleno.games.models.offer.ImageDataList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DescImagesRVAdapter extends RecyclerView.Adapter<DescImagesRVAdapter.ImageViewHolder> {

    private final List<ImageDataList> imageDataList;
    private final DescriptionActivity descriptionActivity;
    /**
     * Set by the caller for the whole list; when true, every item is lower (dp_205) and
     * non-landscape items are narrower (dp_120).
     */
    private final boolean hasLandscapeImage;

    public DescImagesRVAdapter(List<ImageDataList> imageDataList, DescriptionActivity descriptionActivity, boolean hasLandscapeImage) {
        this.imageDataList = imageDataList;
        this.descriptionActivity = descriptionActivity;
        this.hasLandscapeImage = hasLandscapeImage;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_description_images, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The size is written into the view's existing layout params, and requestLayout makes the
        // view measure with the new values.
        holder.ivItemImage.getLayoutParams().height = getHeight();
        holder.ivItemImage.getLayoutParams().width = getWidth(position);
        holder.ivItemImage.requestLayout();
        Picasso.with(holder.ivItemImage.getContext())
                .load(imageDataList.get(holder.getAdapterPosition()).getFile())
                .into(holder.ivItemImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Only a successful load hides the spinner; onError does nothing, so the
                        // spinner stays visible.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Landscape means width strictly greater than height, e.g. 1280x720 gives dp_345. For
     * 720x1280, or a square image, the result is dp_120 when the list has a landscape image and
     * dp_160 otherwise.
     */
    private int getWidth(int index) {
        int height, width;
        ImageDataList imgData = imageDataList.get(index);
        width = imgData.getWidth();
        height = imgData.getHeight();
        if (width > height)
            return descriptionActivity.getResources().getDimensionPixelSize(R.dimen.dp_345);
        else if (hasLandscapeImage)
            return descriptionActivity.getResources().getDimensionPixelSize(R.dimen.dp_120);
        else
            return descriptionActivity.getResources().getDimensionPixelSize(R.dimen.dp_160);
    }

    /**
     * One height for all items, so landscape and portrait images line up in the same row height.
     */
    private int getHeight() {
        if (hasLandscapeImage)
            return descriptionActivity.getResources().getDimensionPixelSize(R.dimen.dp_205);
        else
            return descriptionActivity.getResources().getDimensionPixelSize(R.dimen.dp_280);
    }

    @Override
    public int getItemCount() {
        return imageDataList.size();
    }

    /**
     * Holds the image view that onBindViewHolder resizes and the progress bar that the load
     * callback hides.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView ivItemImage;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.ivItemImage = (ImageView) itemView.findViewById(R.id.iv_itemdescription_image);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb_itemdescription_progress);
        }
    }
}
