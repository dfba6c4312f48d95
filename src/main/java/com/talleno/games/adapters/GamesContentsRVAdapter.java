/*
 * Lists game contents as cards. Unless it is built in favorite mode, it adds a trailing footer row
 * that counts down to the next 18:00 in the Europe/Moscow zone. Each card shows a special flag and
 * border, a reward badge, a preview text, a favorite count and images. The like, card and download
 * taps read the content at the holder's current adapter position. A like tap reports "on" or "off"
 * through FavoriteCallback and flips the icon at once; the card opens DescriptionActivity;
 * download opens the link in a browser. The single footerTimer field is shared across footer
 * binds: each bind replaces the running timer, and detaching from the RecyclerView cancels it.
 * swapDatas replaces the list and redraws everything.
 */
package com.talleno.games.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.games.R;
import com.talleno.games.activities.DescriptionActivity;
import com.talleno.games.models.offer.Content;
import com.talleno.games.utils.Constants;
import com.talleno.games.utils.MyDrawableShape;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GamesContentsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 10;
    private static final int TYPE_FOOTER = 11;
    private final String categoryId;
    /**
     * When true, getItemCount leaves out the footer row, so no countdown is ever created.
     */
    private final boolean isFavorite;
    private Context context;
    /**
     * Gets the adapter position, content id and "on"/"off". The adapter does not change the
     * content's favorite flag or count itself, so these stay as they are until the caller supplies
     * new data.
     */
    private FavoriteCallback favoriteCallback;
    private List<Content> contents = new ArrayList<>();
    /**
     * At most one countdown is kept; a new footer bind cancels the old one first.
     */
    private CountDownTimer footerTimer;

    public GamesContentsRVAdapter(Context context, FavoriteCallback cb, List<Content> contents, String categoryID, boolean isFavorite) {
        this.context = context;
        this.favoriteCallback = cb;
        this.contents = contents;
        this.categoryId = categoryID;
        this.isFavorite = isFavorite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game, parent, false);
            holder = new GameViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_counter, parent, false);
            holder = new FooterViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof GameViewHolder) {
            final GameViewHolder h = (GameViewHolder) holder;
            final Content tempContent = contents.get(i);

            // Set special flag
            if (tempContent.getSuper() == 1) {
                // Both branches set the visibility and the border, so a recycled holder never
                // keeps the look of the row it showed before. Only a super value of 1 gets the red
                // border.
                h.ivTopFlag.setVisibility(View.VISIBLE);
                h.ivTopFlag.setBackground(new MyDrawableShape(ContextCompat.getColor(h.ivTopFlag.getContext(), R.color.recomend)));
                h.llMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_special_red_border));
            } else {
                h.ivTopFlag.setVisibility(View.GONE);
                h.llMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_special_white_border));
            }
            h.tvTitle.setText(tempContent.getName());

            // Hide bonus flag
            h.tvBonus.setText(tempContent.getReward());
            // The text is set first either way; an empty reward then hides the whole badge.
            if (tempContent.getReward().length() == 0) {
                h.llBonusFlag.setVisibility(View.GONE);
            } else
                h.llBonusFlag.setVisibility(View.VISIBLE);

            h.tvDescription.setText(tempContent.getPreviewText());
            // Appending "" keeps setText from treating the count as a resource id.
            h.tvLikes.setText(tempContent.getTotalFavorite() + "");

            // Set Like button story
            h.tvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time rather than at bind time, so the click
                    // maps to the right content even after rows have moved. The icon flips at once
                    // from the flag stored in contents, e.g. a favorite of 1 sends "off" and shows
                    // the border icon.
                    Content tempInnerContent = contents.get(h.getAdapterPosition());
                    if (tempInnerContent.getFavorite() == 1) {
                        favoriteCallback.favoriteOnClick(h.getAdapterPosition(), tempInnerContent.getId(), "off");
                        h.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_yellow_border, 0, 0, 0);
                    } else {
                        favoriteCallback.favoriteOnClick(h.getAdapterPosition(), tempInnerContent.getId(), "on");
                        h.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_yellow, 0, 0, 0);
                    }
                }
            });
            // 0 shows the outline icon; any other value shows the filled one.
            if (tempContent.getFavorite() == 0)
                h.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_yellow_border, 0, 0, 0);
            else
                h.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_yellow, 0, 0, 0);

            // Load view data
            Picasso.with(context).load(tempContent.getIcon()).into(h.ivLogo);
            Picasso.with(context).load(tempContent.getPreviewImageData().getFile()).into(h.ivPic);

            // InnerClass for Description Activity
            h.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same click-time lookup as the like button, so the content passed is the one
                    // the row shows now.
                    Content tempInnerContent = contents.get(h.getAdapterPosition());
                    Intent intent = new Intent(context, DescriptionActivity.class);
                    intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CONTENT, tempInnerContent);
                    intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CATEGORY_ID, categoryId);
                    context.startActivity(intent);
                }
            });

            // Set Download button
            h.tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Content tempInnerContent = contents.get(h.getAdapterPosition());
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempInnerContent.getLink()));
                    context.startActivity(browserIntent);
                }
            });


        } else {
            final FooterViewHolder h = (FooterViewHolder) holder;
            // A new timer is started on every footer bind, and the one before it is cancelled. It
            // ticks once per second for the time left until 18:00 Moscow time.
            if (footerTimer != null) footerTimer.cancel();
            // The first duration comes from calcTimeInMillis, and the timer ticks every 1000 ms
            // until then.
            footerTimer = new CountDownTimer(calcTimeInMillis(), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into parts, e.g. 3,723,000 ms gives 1 h, then
                    // 123,000 ms gives 2 min, then 3,000 ms gives 3 s, shown as "01:02:03".
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    // The hours are under 24 here, so getPreffix pads every part to exactly two
                    // digits.
                    h.tvCounter.setText(getPreffix(hours) + hours + ":"
                            + getPreffix(minutes) + minutes + ":"
                            + getPreffix(seconds) + seconds);
                }

                // Nothing restarts the countdown when it ends; a new one starts only on the next
                // footer bind.
                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    /**
     * The list got another adapter or none, so the footer's countdown stops.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cancelling here stops the timer from writing to a footer view the list no longer shows.
        if (footerTimer != null) footerTimer.cancel();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Zero-pads one time part, e.g. 5 gets "0" and shows as "05", while 12 gets "" and stays "12".
     */
    private String getPreffix(long time) {
        if (time < 10)
            return "0";
        return "";
    }

    private long calcTimeInMillis() {
        // Both calendars start at the current instant in the Moscow zone; the end calendar is then
        // moved to 18:00:00.000 of the same day.
        Calendar start_calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        Calendar end_calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        end_calendar.set(Calendar.HOUR_OF_DAY, 18);
        end_calendar.set(Calendar.MINUTE, 0);
        end_calendar.set(Calendar.SECOND, 0);
        end_calendar.set(Calendar.MILLISECOND, 0);

        long start_millis = start_calendar.getTimeInMillis();
        long end_millis = end_calendar.getTimeInMillis();

        long total_millis = (end_millis - start_millis);
        // If 18:00 has already passed, or it is exactly 18:00, the target moves to the next day.
        // For example, 19:30 gives -5,400,000 ms today, and moving a day ahead gives 22.5 h. At
        // 17:00 no shift happens and the result is 3,600,000 ms.
        if (total_millis < 1) {
            end_calendar.add(Calendar.DATE, 1);
            // The second and millisecond fields are still zero from above, so resetting the hour
            // and minute is enough.
            end_calendar.set(Calendar.HOUR_OF_DAY, 18);
            end_calendar.set(Calendar.MINUTE, 0);
            start_millis = start_calendar.getTimeInMillis();
            total_millis = (end_calendar.getTimeInMillis() - start_millis);
        }
        return total_millis;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last content. In favorite mode the count equals
        // contents.size(), so this position is never asked for.
        if (position == contents.size())
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the countdown footer; favorite mode shows the contents only.
        if (!isFavorite)
            return contents.size() + 1;
        return contents.size();
    }

    /**
     * Replaces the list reference and redraws every row; a visible footer is bound again, which
     * restarts its countdown.
     */
    public void swapDatas(List<Content> dataIn) {
        this.contents = dataIn;
        notifyDataSetChanged();
    }

    /**
     * Holds the counter text that each timer tick updates.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCounter;

        FooterViewHolder(View itemView) {
            super(itemView);
            this.tvCounter = (TextView) itemView.findViewById(R.id.tv_footer_counter);
        }
    }

    /**
     * Caches every view of a game card that onBindViewHolder fills or attaches listeners to.
     */
    private static class GameViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llMain;
        private final ImageView ivTopFlag;
        private final TextView tvTitle;
        private final ImageView ivLogo;
        private final ImageView ivPic;
        private final LinearLayout llBonusFlag;
        private final TextView tvBonus;
        private final TextView tvDescription;
        private final TextView tvLikes;
        private final TextView tvDownload;
        private final CardView cv;


        GameViewHolder(View itemView) {
            super(itemView);
            this.llMain = (LinearLayout) itemView.findViewById(R.id.ll_itemgame_base);
            this.ivTopFlag = (ImageView) itemView.findViewById(R.id.red_flag);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_itemgame_title);
            this.ivLogo = (ImageView) itemView.findViewById(R.id.iv_itemgame_logo);
            this.ivPic = (ImageView) itemView.findViewById(R.id.iv_itemgame_pic);
            this.llBonusFlag = (LinearLayout) itemView.findViewById(R.id.ll_itemgame_bonusflag);
            this.tvBonus = (TextView) itemView.findViewById(R.id.tv_itemgame_bonus);
            this.tvDescription = (TextView) itemView.findViewById(R.id.tv_itemgame_description);
            this.tvLikes = (TextView) itemView.findViewById(R.id.tv_itemgame_likes);
            this.tvDownload = (TextView) itemView.findViewById(R.id.tv_itemgame_download);
            this.cv = (CardView) itemView.findViewById(R.id.cv_itemgame);
        }
    }

    /**
     * Implemented by the screen that owns the list, which receives the row position, the content
     * id and "on" or "off" for each like tap.
     */
    public interface FavoriteCallback {
        void favoriteOnClick(int position, String gameId, String action);
    }

}
