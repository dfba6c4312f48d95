/*
 * Shows one offer's details together with its screenshots and a row of related offers. The offer
 * arrives in the launching Intent as a serialized Content, along with a category id.
 * setPrivateValues must run before everything else, because the title, the views and both lists
 * read content. Tapping a screenshot opens PicturesActivity at that index, and the download text
 * opens the offer link. The favorite button flips the flag locally, appends the change to a list
 * kept by SPHelper, and sends it to the server. A second request, built from the category and the
 * offer id, fills the recommendation row once it completes.
 */
package com.talleno.games.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.games.R;
import com.talleno.games.adapters.DescImagesRVAdapter;
import com.talleno.games.adapters.DescRecommendRVAdapter;
import com.talleno.games.models.ContentForResume;
import com.talleno.games.models.offer.Content;
import com.talleno.games.models.offer.ImageDataList;
import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.Constants;
import com.talleno.games.utils.MyToast;
import com.talleno.games.utils.RecyclerItemClickListener;
import com.talleno.games.utils.RetrofitManager;
import com.talleno.games.utils.SPHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    // Ссылка на эту активити для использования из слушателей.
    private DescriptionActivity parentDescriptionActivity;

    /**
     * Null only until setPrivateValues runs; every later method dereferences it, so the Intent
     * must carry INTENT_TO_DESCRIPTION_CONTENT.
     */
    private Content content = null;
    // Понадобится в Recom списке
    private String categoryId;
    // Картинки для просмотра в другом активити
    private List<String> imgUrls;

    /**
     * Set by the recommendation request's onNext. It stays null when the server reports a non-zero
     * error code, and then the row is never built.
     */
    private List<Content> contentsRecommend;

    /**
     * Made visible by setRecomRV, so the heading appears only together with recommendations.
     */
    private TextView tvYouMightLike;

    // Фэб для фаворита
    private FloatingActionButton fabFavorite;

    private SPHelper mySP;
    private RetrofitManager retrofitManager;
    /**
     * subscription carries favorite updates and is replaced on each tap; recommendSubscription
     * carries the single recommendation request and is cancelled in onDestroy.
     */
    private Subscription subscription, recommendSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must come first, since setTitle, initComponents, setImagesRV and getRecommendedOfferList
        // all read fields it sets.
        setPrivateValues();
        setTitle(content.getName());
        initComponents();
        setImagesRV();

        /***** Доп запрос на сервер ********************************/
        getRecommendedOfferList();

    }


    private void setPrivateValues() {
        // Из какого элемента список line был нажат
        content = (Content) getIntent().getSerializableExtra(Constants.INTENT_TO_DESCRIPTION_CONTENT);
        categoryId = getIntent().getStringExtra(Constants.INTENT_TO_DESCRIPTION_CATEGORY_ID);

        // The plain URL list is kept apart from the image metadata because it is what gets handed
        // to PicturesActivity as an Intent extra.
        imgUrls = content.getImageList();    // Для просмотра большей версии отдельной активити

        parentDescriptionActivity = this;
        mySP = SPHelper.getInstance(this);
        retrofitManager = new RetrofitManager();
    }


    private void initComponents() {
        tvYouMightLike = (TextView) findViewById(R.id.tv_description_recommend);    // Чтобы видимость поменять

        fabFavorite = (FloatingActionButton) findViewById(R.id.fab_description_favorite);
        // Both the button and tv_description_download route to onClick, which tells them apart by
        // view id.
        fabFavorite.setOnClickListener(this);
        // 0 means not a favorite and shows the outlined icon; any other value counts as a favorite
        // and shows the filled one.
        if (content.getFavorite() == 0) {
            fabFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favorite_white_border));
        } else {
            fabFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favorite_white));
        }

        TextView tvBonus = (TextView) findViewById(R.id.tv_description_bonus);
        TextView tvDownload = (TextView) findViewById(R.id.tv_description_download);
        TextView tvDescriptionText = (TextView) findViewById(R.id.tv_description_text);

        LinearLayout llBonusFlag = (LinearLayout) findViewById(R.id.ll_description_bonusflag);

        // The bonus flag keeps its layout visibility unless reward has at least one character; an
        // empty reward leaves it untouched.
        if (content.getReward().length() > 0) {
            llBonusFlag.setVisibility(View.VISIBLE);
            tvBonus.setText(content.getReward());
        }
        tvDescriptionText.setText(content.getDetailFirstText());
        // The download label comes from the offer, and the link it opens is read later in onClick.
        tvDownload.setText(content.getButtonFirstText());
        tvDownload.setOnClickListener(this);
    }


    private void setImagesRV() {
        // Set images recycle view
        RecyclerView rvImages = (RecyclerView) findViewById(R.id.rv_description_pics);
        // Создание Layout Manager для RecyclerView.
        LinearLayoutManager llLayout = new LinearLayoutManager(this);
        llLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImages.setLayoutManager(llLayout);
        // The list's own size is declared independent of its contents, so adapter changes need no
        // re-measure of it.
        rvImages.setHasFixedSize(true);
        rvImages.setNestedScrollingEnabled(false);
        // The landscape flag is computed once here from the image sizes and handed to the adapter
        // with the image metadata.
        rvImages.setAdapter(new DescImagesRVAdapter(content.getImageDataList(), this, hasLandscapeImage()));
        // На imgRV добавить слушатель
        rvImages.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The touch position is the same index used in imgUrls, so
                        // PicturesActivity opens on the tapped picture.
                        imageClicked(position);
                    }
                }));
    }


    /**
     * Проверяет есть-ли хотя бы одно изображение в Контэнте оффера, чья ширина больше высоты
     *
     * @return true - есть
     */
    private boolean hasLandscapeImage() {
        // Stops at the first image wider than it is tall; square images do not count, and an empty
        // list gives false. Example: sizes 720x1280 then 1280x720 return true on the second image.
        int imageDataSize = content.getImageDataList().size();
        for (int i = 0; i < imageDataSize; i++) {
            ImageDataList imgData = content.getImageDataList().get(i);
            if (imgData.getWidth() > imgData.getHeight()) {
                return true;
            }
        }

        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                // The share text joins the offer name, the app name and the package name between
                // localized fragments. No space is added before the package name, so any separator
                // must come from textToShare3.
                String textToShare = getString(R.string.textToShare1) + " " + content.getName() + " " + getString(R.string.textToShare2) + " " +
                        getString(R.string.app_name) + getString(R.string.textToShare3) + getPackageName();
                Intent sendIntent = new Intent();
                // ACTION_SEND with type text/plain is started directly, with no chooser, so the
                // system decides how to offer matching apps.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case android.R.id.home:
                // The up arrow just finishes this activity.
                finish();
                break;
            default:
                // Items not handled here go to the default handling, whose result becomes the
                // return value.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_description_download:

                // ACTION_VIEW on the offer link lets the system pick a handler; the link must
                // parse into a URI that some installed app accepts.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getLink()));
                startActivity(browserIntent);

                break;

            // The request goes out before the local flag flips, so the state before the tap picks
            // the mode: a flag of 0 sends "on", any other value sends "off". The icon changes at
            // once, without waiting for the server.
            case R.id.fab_description_favorite:
                // Обновление картинки
                if (content.getFavorite() == 0) {
                    // Add this item to favorite, remember the change, then - on server
                    favoriteClicked(content.getId(), "on");

                    content.setFavorite(1);
                    fabFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favorite_white));
                } else {
                    // Remove this item from favorite, remember the change, then - on server
                    favoriteClicked(content.getId(), "off");

                    content.setFavorite(0);
                    fabFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favorite_white_border));
                }
                break;
        }
    }


    /**
     * Поменять в фаворите пометку: сохранить изменение в шаред и отправить запрос на сервер
     *
     * @param offer_id id оффера
     * @param mode     "on" - добавить, "off" - убрать
     */
    private void favoriteClicked(String offer_id, String mode) {
        // Обновить данные на сервере
        prepareToBack(offer_id, mode);

        // A favorite request still subscribed from an earlier tap is dropped, so only the latest
        // tap's request remains subscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());
        // All three callbacks are empty: the server's answer and any error are ignored, and the
        // local flag set in onClick stands either way.
        subscription = retrofitManager.getFavoriteService().putFavorite(headers, offer_id, mode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OfferResponse offerResponse) {
                    }
                });
    }


    /**
     * Appends rather than replaces, so repeated toggles of one offer are stored as separate
     * entries in tap order; for example, on and then off gives two entries. A null list from
     * SPHelper starts a new one.
     */
    private void prepareToBack(String offer_id, String mode) {
        // Обновить данные в шаред = что-бы вернуться назад с обновлёнными данными
        List<ContentForResume> tempList = mySP.getContentForResumeList();
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.add(new ContentForResume(offer_id, mode));
        // The whole list is written back after the append, because getContentForResumeList returns
        // it and the change is kept only once it is stored again.
        mySP.setContentForResumeList(tempList);
    }


    public void imageClicked(int imgIndex) {
        Intent intent = new Intent(this, PicturesActivity.class);
        // The cast only selects the Serializable overload of putExtra; the list object itself must
        // be serializable for the Intent to carry it.
        intent.putExtra(Constants.INTENT_TO_PICTURES, (Serializable) imgUrls);
        // PicturesActivity falls back to index 0 when this extra is missing.
        intent.putExtra(Constants.INTENT_CURRENT_PIC_INDEX, imgIndex);
        startActivity(intent);
    }

    /***** Доп. запрос для Those also like this ****************************************/

    private void getRecommendedOfferList() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());

        // Passes the category id, the fixed arguments "30", "0" and "recom", and this offer's id.
        // The result is held in contentsRecommend until onCompleted.
        recommendSubscription = retrofitManager.getOfferService().getOfferResponse(headers, categoryId, "30", "0", "recom", content.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferResponse>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the row is built only after a success
                        // response has set the list. onError skips it and passes the message to
                        // MyToast instead.
                        if (contentsRecommend != null) {
                            setRecomRV();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new MyToast(parentDescriptionActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(OfferResponse offerResponse) {
                        if (offerResponse.getError().getCode() == 0) {
                            // A successful response replaces the list outright; onCompleted then
                            // builds the row from it.
                            contentsRecommend = offerResponse.getData().getContent();
                        } else {
                            Log.e("getRecommendedOfferList", offerResponse.getError().toString());
                        }
                    }
                }
                );
    }

    @Override
    protected void onDestroy() {
        // Only the recommendation request is cancelled here; the favorite subscription is not
        // touched.
        if (recommendSubscription != null) recommendSubscription.unsubscribe();
        super.onDestroy();
    }

    private void setRecomRV() {
        tvYouMightLike.setVisibility(View.VISIBLE);
        RecyclerView rvRecommend = (RecyclerView) findViewById(R.id.rv_description_like);
        LinearLayoutManager llLayout = new LinearLayoutManager(this);
        // Horizontal orientation lays the recommendations out as a single scrolling row, like the
        // screenshots.
        llLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(llLayout);
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setAdapter(new DescRecommendRVAdapter(this, contentsRecommend, categoryId));
    }
}
