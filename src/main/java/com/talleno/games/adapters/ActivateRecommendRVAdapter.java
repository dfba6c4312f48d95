/*
 * Shows a list made of one header row followed by one row per offer. The header prints the
 * installed count and animates a circular progress view to a value derived from that count. Each
 * offer row shows the offer's name, preview text and icon, and its download text opens the offer's
 * link through an ACTION_VIEW intent started from the activity. The list and the count are fixed
 * at construction. getItemViewType, getItemCount and the index shift in onBindViewHolder all rest
 * on the header sitting at position 0.
 */
package com.talleno.games.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.eralp.circleprogressview.CircleProgressView;
import com.talleno.games.R;
import com.talleno.games.activities.ActivateRecommendActivity;
import com.talleno.games.models.offer_special.OfferList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivateRecommendRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids used only inside this adapter to tell the header from offer rows; any two
     * distinct values would work.
     */
    private static final int TYPE_HEADER = 10;
    private static final int TYPE_ITEM = 11;
    private ActivateRecommendActivity activity;
    private List<OfferList> offerList;
    /**
     * Shown as text in the header and also scales the progress circle.
     */
    private int installCount = 0;

    public ActivateRecommendRVAdapter(ActivateRecommendActivity activity, List<OfferList> offerListIn, int installedCount) {
        this.activity = activity;
        this.offerList = offerListIn;
        this.installCount = installedCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_ITEM gets the header layout, so only the two ids above
        // reach here.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activate_recommends, parent, false);
            holder = new ActivateRecommendViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activate_recommends_header, parent, false);
            holder = new HeaderViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Picks the branch by holder class, which matches getItemViewType because each type
        // inflates its own holder.
        if (holder instanceof ActivateRecommendViewHolder) {
            final ActivateRecommendViewHolder h = (ActivateRecommendViewHolder) holder;
            // The header holds position 0, so item rows index offerList one below their adapter
            // position, and the row count is offerList.size() + 1.
            final OfferList tempOffer = offerList.get(position - 1);
            h.tvTitle.setText(tempOffer.getName());
            h.tvDescription.setText(tempOffer.getPreviewText());
            // The listener is replaced on every bind and captures this bind's offer, so a recycled
            // row opens the link of the offer it now shows.
            h.tvDowndload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempOffer.getLink()));
                    activity.startActivity(browserIntent);
                }
            });
            // The placeholder is shown until the icon arrives, which also covers the icon a reused
            // holder showed before.
            Picasso.with(activity).load(tempOffer.getIcon())
                    .placeholder(R.drawable.placeholder).into(h.ivIcon);
        } else {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // Appending "" turns the int into text; passing a bare int to setText would be read as
            // a string resource id.
            h.tvInstallCount.setText(installCount + "");
            h.mCircleProgressView.setTextEnabled(false);
            h.mCircleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
            h.mCircleProgressView.setStartAngle(-90.0F);

            // The division is done in int before widening to float, e.g. 1 gives 100 / 3 = 33, 2
            // gives 66 and 3 gives 100.
            float progressDegree = installCount * 100 / 3;
            // The 1500 ms animation runs again each time the header is bound.
            h.mCircleProgressView.setProgressWithAnimation(progressDegree, 1500);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        if (position != 0)
            return TYPE_ITEM;
        return TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty offer list still shows one row.
        return offerList.size() + 1;
    }


    /**
     * Caches the header's count text and progress view so each bind avoids the lookups.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvInstallCount;
        private final CircleProgressView mCircleProgressView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvInstallCount = (TextView) itemView.findViewById(R.id.tv_activaterecommend_installed);
            mCircleProgressView = (CircleProgressView) itemView.findViewById(R.id.circle_progress_view);
        }
    }

    /**
     * Caches one offer row's views; its download text carries the click listener set in
     * onBindViewHolder.
     */
    private static class ActivateRecommendViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDescription;
        private final TextView tvDowndload;

        ActivateRecommendViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_itemrecommend);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_itemrecommend_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_itemrecommend_description);
            tvDowndload = (TextView) itemView.findViewById(R.id.tv_itemrecommend_download);
        }
    }

}
