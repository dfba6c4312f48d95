/*
 * Full-screen pager over the image URLs passed in the Intent, opening at the index the caller
 * supplied. Each URL becomes one PictureFragment, added to a PictureVPAdapter in list order, so
 * pager positions match the list indices. Tapping the top text bar closes the screen.
 */
package com.talleno.games.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talleno.games.R;
import com.talleno.games.adapters.PictureVPAdapter;
import com.talleno.games.fragments.PictureFragment;
import com.talleno.games.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class PicturesActivity extends AppCompatActivity {
    private List<String> imgUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; with the action bar also hidden, the pictures get the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pictures);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The Intent must carry this list, because initComponents iterates it directly.
        imgUrls = (List<String>) getIntent().getSerializableExtra(Constants.INTENT_TO_PICTURES);

        initComponents();
    }


    private void initComponents() {
        // Setting click into appbar for finish this activity
        TextView tvAppbar = (TextView) findViewById(R.id.tv_appbar);
        // Captured so the click listener can finish the activity, since inside the anonymous class
        // "this" is the listener.
        final PicturesActivity activity = this;
        tvAppbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // Init View Pager
        ViewPager vpPics = (ViewPager) findViewById(R.id.vp_pictures);
        PictureVPAdapter vpPicsAdapter = new PictureVPAdapter(getSupportFragmentManager());
        // Fragments are added in URL order, so page i shows imgUrls.get(i).
        for (int i = 0; i < imgUrls.size(); i++) {
            vpPicsAdapter.addFragment(PictureFragment.newInstance(imgUrls.get(i)));
        }
        vpPics.setAdapter(vpPicsAdapter);

        // Проверить наличие индекса полученной пикчи в Интенте и установить нужную активность (что-бы пользователь видел нажатую им до этого
        int currIndex = getIntent().getIntExtra(Constants.INTENT_CURRENT_PIC_INDEX, 0);
        // With no extra this is 0, the first picture; ViewPager clamps an index past the end to
        // the last page.
        vpPics.setCurrentItem(currIndex);
    }

}
