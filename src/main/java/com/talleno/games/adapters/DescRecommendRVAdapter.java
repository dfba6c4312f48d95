/*
 * Shows recommended contents as cards with a name and a preview image loaded by Picasso. Tapping a
 * card starts a new DescriptionActivity for that content and passes along the category id given at
 * construction. The list, the activity and the category id are set once and not changed
 * afterwards.
 */
package com.talleno.games.adapters;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.games.R;
import com.talleno.games.activities.DescriptionActivity;
import com.talleno.games.models.offer.Content;
import com.talleno.games.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DescRecommendRVAdapter extends RecyclerView.Adapter<DescRecommendRVAdapter.LikeViewHolder> {

    private final DescriptionActivity activity;
    private final List<Content> contents;
    /**
     * Passed on unchanged to every DescriptionActivity opened from this list.
     */
    private final String categoryId;

    public DescRecommendRVAdapter(DescriptionActivity descriptionActivity, List<Content> contentsRecom, String categoryID) {
        this.activity = descriptionActivity;
        this.contents = contentsRecom;
        this.categoryId = categoryID;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_description_recommend, parent, false);
        return new LikeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int i) {
        // Captured as final so the click listener below opens the content bound to this row.
        final Content tempContent = contents.get(i);
        holder.tvTitle.setText(tempContent.getName());
        Picasso.with(activity).load(tempContent.getPreviewImageData().getFile()).into(holder.ivPic);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The card opens DescriptionActivity again with the tapped content, stacking it on
                // top of the current one. putExtra needs Content to be Serializable or Parcelable.
                Intent intent = new Intent(activity, DescriptionActivity.class);
                intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CONTENT, tempContent);
                intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CATEGORY_ID, categoryId);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Caches the card, its picture and its title for a single recommendation row.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        private final TextView tvTitle;
        private final CardView cv;

        LikeViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_itemdescription_mightlike);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_itemmightlike);
            cv = (CardView) itemView.findViewById(R.id.cv_itemlike);
        }
    }
}
