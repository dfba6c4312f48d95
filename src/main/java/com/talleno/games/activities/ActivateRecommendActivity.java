/*
 * Shows a pull-to-refresh list of special offers loaded from the server. onCreate finds the views
 * and then starts the first request. getOfferSpecialList sends the request with the token from
 * SPHelper. onNext keeps the response's Content in a field, and onCompleted builds a fresh
 * ActivateRecommendRVAdapter from that field. The same request runs on create, on every swipe and
 * on every resume, and onStop cancels the request currently held.
 */
package com.talleno.games.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.talleno.games.R;
import com.talleno.games.adapters.ActivateRecommendRVAdapter;
import com.talleno.games.models.offer_special.Content;
import com.talleno.games.models.offer_special.OfferSpecialResponse;
import com.talleno.games.utils.MyToast;
import com.talleno.games.utils.RetrofitManager;
import com.talleno.games.utils.SPHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivateRecommendActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous Subscriber can pass the activity as a Context, since inside it "this"
     * is the Subscriber itself.
     */
    private ActivateRecommendActivity activateRecommendActivity;

    private SPHelper mySP;
    private RetrofitManager retrofitManager;
    /**
     * Holds only the latest request: each call to getOfferSpecialList overwrites it, and onStop
     * cancels just this one.
     */
    private Subscription subscription;
    /**
     * Last successfully received payload. It persists across refreshes, so a later response with a
     * non-zero error code leaves it as it was, and onCompleted rebuilds the adapter from the older
     * data.
     */
    private Content content;
    private RecyclerView rv;
    private SwipeRefreshLayout swipeRefreshLayout;    // Контэйнер для свайпа

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_recommend);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        activateRecommendActivity = this;
        mySP = SPHelper.getInstance(this);
        retrofitManager = new RetrofitManager();

        // Must run before getOfferSpecialList, which uses swipeRefreshLayout at once and rv when
        // the request completes.
        initComponents();

        getOfferSpecialList();
    }

    private void initComponents(){
        // Recycler view
        rv = (RecyclerView) findViewById(R.id.rv_activate_recommend);
        // Создание Layout Manager для RecyclerView.
        LinearLayoutManager llLayout = new LinearLayoutManager(this);
        rv.setLayoutManager(llLayout);
        // Declares that the list's own size does not depend on adapter contents, so data changes
        // need no re-measure of the RecyclerView itself.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        // Свайп. Фишка, которая позволяет пользователю обновить данные.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_activate_recommend);
        // Устанавливаем цвет нашего значка.
        swipeRefreshLayout.setColorSchemeResources(R.color.secondary);
        // При свайпе - заново запросить список.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOfferSpecialList();
            }
        });
    }

    private void getOfferSpecialList(){
        // Turned on here and turned off again in onCompleted, onError and onStop.
        swipeRefreshLayout.setRefreshing(true);   // Значок вращения на Активити
        Map<String, String> headers = new HashMap<>();
        // Both headers go on every request; the token is read fresh from SPHelper each time and
        // prefixed with "Bearer ".
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());

        // subscribeOn runs the call on the IO scheduler, while observeOn delivers every callback
        // on the main thread, which the view updates inside them require.
        subscription = retrofitManager.getOfferSpecialService().getOfferSpecialResponse(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferSpecialResponse>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);    // Выключить значок
                        // content stays null until a response with error code 0 has arrived, so
                        // nothing is shown before the first success.
                        if (content != null) {
                            rv.setAdapter(new ActivateRecommendRVAdapter(activateRecommendActivity, content.getOfferList(), content.getState().getInstallCount()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);    // Выключить значок
                        new MyToast(activateRecommendActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(OfferSpecialResponse offerSpecialResponse) {
                        // Code 0 means success. Other codes are only logged and do not reach
                        // onError, so onCompleted still runs and reuses any earlier content.
                        if (offerSpecialResponse.getError().getCode() == 0) {
                            content = offerSpecialResponse.getData().getContent();
                        } else {
                            Log.e("getOfferSpecialList", offerSpecialResponse.getError().toString());
                        }
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow simply finishes this activity.
            finish();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }


    @Override
    public void onStop() {
        swipeRefreshLayout.setRefreshing(false);    // Выключить значок
        // Уничтожаем Рх запрос на сервер
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the activity returns to the foreground; on first start this follows
        // the request already sent from onCreate.
        getOfferSpecialList();
    }
}
