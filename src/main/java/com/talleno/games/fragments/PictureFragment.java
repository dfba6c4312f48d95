/*
 * Builds one pager page: newInstance stores the picture URL in the arguments bundle, and
 * onCreateView reads it back and inflates an ImageView layout. Picasso then loads the image into
 * it, showing the placeholder drawable until the image arrives.
 */
package com.talleno.games.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talleno.games.R;

/**
 * One page of PicturesActivity: a single picture loaded from its URL.
 */
public class PictureFragment extends Fragment {
    private static final String ARG_URL = "urlParam";

    public PictureFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the URL in the arguments rather than in a field lets it survive the fragment being
     * recreated by the system.
     */
    public static PictureFragment newInstance(String url) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of fragment_picture to be an ImageView.
        ImageView v = (ImageView) inflater.inflate(R.layout.fragment_picture, container, false);
        Picasso.with(getContext()).load(getArguments().getString(ARG_URL))
                .placeholder(R.drawable.placeholder).into(v);
        return v;
    }
}
