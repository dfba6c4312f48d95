package com.talleno.games.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.games.R;
import com.talleno.games.activities.MainActivity;

/**
 * The main screen's frame for one category: it shows that category's GamesFragment as its child.
 */
public class MainFragment extends Fragment {
    private static final String ARG_CATEGORY_ID = "categoryIdParam";
    private static final String ARG_MODE = "modeParam";

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * The activity is the host; GamesFragment reaches it through getActivity(), so it is not kept.
     */
    public static MainFragment newInstance(String categoryId, String mode, MainActivity activity) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_main_games, GamesFragment.newInstance(
                            getArguments().getString(ARG_MODE), getArguments().getString(ARG_CATEGORY_ID)))
                    .commit();
        }
        return v;
    }
}
