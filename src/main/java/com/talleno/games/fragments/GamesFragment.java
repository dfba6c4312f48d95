/*
 * Shows a list of offers for one category and mode, fetched from a remote service into a
 * RecyclerView with pull-to-refresh. onCreate reads the mode and category from the fragment
 * arguments. onCreateView builds auth headers from the stored token, wires the list and refresh
 * control, and starts the first fetch, whose result replaces the contents list and gets a new
 * adapter when the stream completes. Favorite toggles from the adapter change the local item at
 * once and send a request, while onResume applies toggles recorded in shared storage by other
 * screens. onStop cancels the current request and onStart reloads only if no list has been shown
 * yet.
 */
package com.talleno.games.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.games.R;
import com.talleno.games.activities.MainActivity;
import com.talleno.games.adapters.GamesContentsRVAdapter;
import com.talleno.games.models.ContentForResume;
import com.talleno.games.models.offer.Content;
import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.MyToast;
import com.talleno.games.utils.RetrofitManager;
import com.talleno.games.utils.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GamesFragment extends Fragment implements GamesContentsRVAdapter.FavoriteCallback {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CATEGORY_ID = "categoryIdParam";
    private static final String ARG_MODE = "modeParam";

    /**
     * Both are set only from the arguments; categoryId goes to the list request and the adapter,
     * and mode to the request and getIsFavorite.
     */
    private String categoryId, mode;
    private View v;
    private RecyclerView rv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SPHelper mySP;

    /**
     * Starts empty and is replaced as a whole by each successful response; favorite changes mutate
     * its items in place and are then pushed with swapDatas.
     */
    private List<Content> contents = new ArrayList<>();
    private GamesContentsRVAdapter gamesAdapter = null;
    /**
     * Holds whichever request ran last, the list fetch or a favorite update, so onStop cancels
     * that one; onStart reads null here as a cancelled first load.
     */
    private Subscription subscription;
    private RetrofitManager retrofitManager;
    /**
     * Built once in onCreateView with the token read at that moment and reused for every list
     * fetch, including pull-to-refresh.
     */
    private Map<String, String> headers;
    private int needInstallCount;

    private MainActivity parentMainActivity;

    public GamesFragment() {
        // Required empty public constructor
    }


    /**
     * Values are kept in the arguments Bundle rather than fields because the framework restores
     * arguments when it re-creates the fragment.
     */
    public static GamesFragment newInstance(String modeParam, String categoryIdParam) {
        GamesFragment fragment = new GamesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE, modeParam);
        args.putString(ARG_CATEGORY_ID, categoryIdParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString(ARG_MODE);
            categoryId = getArguments().getString(ARG_CATEGORY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_games, container, false);
        // The cast needs the host to be MainActivity, since the scroll listener and the error
        // toast call into it.
        parentMainActivity = (MainActivity) getActivity();
        mySP = SPHelper.getInstance(getContext());
        retrofitManager = new RetrofitManager();

        headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());

        initComponents();
        // initComponents must run first, because getOfferList turns on the spinner through
        // swipeRefreshLayout.
        getOfferList();

        return v;
    }

    private void initComponents() {
        rv = (RecyclerView) v.findViewById(R.id.rv_games);
        LinearLayoutManager llLayout = new LinearLayoutManager(getContext());

        rv.setLayoutManager(llLayout);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hide the activity's FAB while scrolling down
                if (dy > 0) {
                    // A positive dy means the list is scrolling down; zero or negative dy, such as
                    // scrolling up, shows the button again.
                    parentMainActivity.fabIsHidden(true);
                } else {
                    parentMainActivity.fabIsHidden(false);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_games);
        swipeRefreshLayout.setColorSchemeResources(R.color.secondary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full fetch, which replaces the list and builds a new
                // adapter rather than updating the old one.
                getOfferList();
            }
        });
    }

    private void getOfferList() {
        // The spinner is turned off again by onCompleted, onError or onStop, whichever comes
        // first.
        swipeRefreshLayout.setRefreshing(true);

        // The network call runs on the io scheduler and every callback comes back on the main
        // thread, so the callbacks may touch views directly.
        subscription = retrofitManager.getOfferService().getOfferResponse(headers, categoryId, "30",
                "0", mode, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferResponse>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                        // contents is null here only if a successful response carried null
                        // content; in that case no adapter is set and the previous one stays.
                        if (contents != null){
                            setAdapter();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the list and adapter are left as they were and only the
                        // message is shown.
                        new MyToast(parentMainActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(OfferResponse offerResponse) {
                        // Code 0 counts as success; for any other code, say 3, the error is
                        // logged, the old list is kept, and onCompleted still rebuilds the adapter
                        // with it.
                        if (offerResponse.getError().getCode() == 0) {
                            contents = offerResponse.getData().getContent();
                        } else {
                            Log.e("getOfferList", offerResponse.getError().toString());
                        }
                    }
                });
    }

    private void setAdapter() {
        // A fresh adapter is made on every load, with this fragment as its favorite callback.
        gamesAdapter = new GamesContentsRVAdapter(getContext(), this, contents, categoryId, getIsFavorite());
        rv.setAdapter(gamesAdapter);
    }


    private boolean getIsFavorite(){
        // True only when mode is exactly "favor".
        return mode.equals("favor");
    }

    /**
     * A first load that onStop cancelled, so no list is shown yet, runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // On the very first start onCreateView has already set subscription, so this does not
        // start a second fetch.
        if (subscription == null && gamesAdapter == null) getOfferList();
    }

    @Override
    public void onStop() {
        // A cancelled request never reaches onCompleted or onError, so the spinner must be stopped
        // here, and the handle is cleared to tell onStart of it.
        swipeRefreshLayout.setRefreshing(false);
        // A request that already finished keeps its handle, so onStart treats that load as done
        // and does not repeat it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onStop();
    }

    /**
     * Taking the adapter off the list stops its footer countdown.
     */
    @Override
    public void onDestroyView() {
        rv.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void favoriteOnClick(int index, String offer_id, String mode) {
        // index is a position in contents; "on" sets favorite to 1 and raises the count, any other
        // value sets 0 and lowers it, so a count of 5 becomes 6 or 4.
        if(mode.equals("on")){
            contents.get(index).setFavorite(1);
            contents.get(index).setTotalFavorite(contents.get(index).getTotalFavorite() + 1);
        } else {
            contents.get(index).setFavorite(0);
            contents.get(index).setTotalFavorite(contents.get(index).getTotalFavorite() - 1);
        }

        // The screen shows the change at once, before the server replies.
        gamesAdapter.swapDatas(contents);

        if (subscription != null && subscription.isUnsubscribed()) subscription.unsubscribe();

        // This local map hides the field and reads the token again.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());

        // The result and any error are ignored, so the local change stays even if this request
        // fails; the handle replaces the list fetch's, so onStop would cancel this one.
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

    @Override
    public void onResume() {
        super.onResume();

        // Apply favorite changes made on other screens, then clear them
        if(gamesAdapter != null && contents != null && mySP.getContentForResumeList() != null && mySP.getContentForResumeList().size() > 0) {
            // Every stored entry is matched by id against every item; duplicate entries apply
            // again, so two "on" entries for one item raise its count by 2.
            List<ContentForResume> tempListOfContents = mySP.getContentForResumeList();
            int tempSize = tempListOfContents.size();
            // Cached once, which holds because the loop changes items but never adds or removes
            // them.
            int tempBigSize = contents.size();

            for(int i = 0; i < tempSize; i++){
                String tempId = tempListOfContents.get(i).getId();
                String tempMode = tempListOfContents.get(i).getMode();

                for(int j = 0; j < tempBigSize; j++){
                    if(contents.get(j).getId().equals(tempId)){
                        if(tempMode.equals("on")){
                            contents.get(j).setFavorite(1);
                            contents.get(j).setTotalFavorite(contents.get(j).getTotalFavorite() + 1);
                        } else {
                            contents.get(j).setFavorite(0);
                            contents.get(j).setTotalFavorite(contents.get(j).getTotalFavorite() - 1);
                        }
                    }
                }
            }

            gamesAdapter.swapDatas(contents);
            // Clearing the stored list stops the same changes from being applied on the next
            // resume; when no adapter exists yet, the entries stay stored for a later resume.
            mySP.setContentForResumeList(new ArrayList<ContentForResume>());
        }
    }
}
