/*
 * Hosts the main screen, which combines a navigation drawer of categories, a fragment area and a
 * badge that opens ActivateRecommendActivity. The category list and the number of installs still
 * needed both come from the launching Intent. Each category's list index doubles as its menu item
 * id, so a drawer tap maps straight back to its Content. Picking a category or the drawer header
 * swaps the fragment in frame_main through changeFragmentOnMain, and fragments can hide or show
 * the badge through fabIsHidden. With the drawer closed, leaving takes two back presses inside the
 * exit window.
 */
package com.talleno.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.games.R;
import com.talleno.games.fragments.GamesFragment;
import com.talleno.games.fragments.MainFragment;
import com.talleno.games.models.category.Content;
import com.talleno.games.utils.Constants;
import com.talleno.games.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Time of the last back press that showed the exit hint. While it is 0, the check in
     * onBackPressed fails, so the first press always shows the hint.
     */
    private long back_pressed_time_in_millis = 0;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private List<Content> categoryContents = new ArrayList<>();
    private ImageView ivFab;
    private TextView tvFabBudge;

    /**
     * 3 is also the fallback when the Intent lacks the extra. Values below 1 hide the badge in
     * initComponents, and fabIsHidden never shows it again.
     */
    private int needInstallCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set a actionBar toolbar instead of the default actionBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The Intent must carry a non-empty category list, because the drawer menu is built from
        // it and onCreate opens its first entry.
        categoryContents = (List<Content>) getIntent().getSerializableExtra(Constants.INTENT_CATEGORIES);
        needInstallCount = getIntent().getIntExtra(Constants.INTENT_NEED_INSTALL_COUNT, 3);

        // Left drawer menu with ActionBarDrawerToggle
        setLeftMenuDrawer();
        // Runs after setLeftMenuDrawer, which needs toolbar and categoryContents, both set above.
        initComponents();

        setTitle(categoryContents.get(0).getName());
        changeFragmentOnMain(R.id.frame_main, MainFragment.newInstance(categoryContents.get(0).getId(), "", this));
    }


    private void setLeftMenuDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Add click to LL of header Main activity
        View headerView = navigationView.getHeaderView(0);
        // Header taps reach onClick, which handles them under the id ll_header_main.
        headerView.setOnClickListener(this);

        // Add items to menu
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < categoryContents.size(); i++) {
            // Both item id and order are the list index i, which onNavigationItemSelected uses to
            // index categoryContents; for example, the third category gets id 2.
            menu.add(0, i, i, categoryContents.get(i).getName());
        }

    }


    private void initComponents() {
        ivFab = (ImageView) findViewById(R.id.iv_main_activate_recommend);
        ivFab.setOnClickListener(this);
        tvFabBudge = (TextView) findViewById(R.id.tv_fab_budge);
        // Concatenating with an empty string makes the count into text; passing the int itself
        // would make setText treat it as a string resource id.
        tvFabBudge.setText("" + needInstallCount);
        tvFabBudge.setOnClickListener(this);
        if(needInstallCount < 1) {
            tvFabBudge.setVisibility(View.GONE);
            ivFab.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Exits only if the last hinted press falls within TWO_SECONDS_TO_EXIT ms. Example
            // with a 2000 ms window: presses at 10000 and 11500 exit, while a second press at
            // 12500 shows the hint again and restarts the window.
            if (back_pressed_time_in_millis + Constants.TWO_SECONDS_TO_EXIT >= System.currentTimeMillis()){
                super.onBackPressed();
            } else {
                new MyToast(this, getString(R.string.toast_click_again_to_exit));
                back_pressed_time_in_millis = System.currentTimeMillis();
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();  // Here is index of category content which was clicked

        setTitle(categoryContents.get(id).getName());
        // Each pick creates a new MainFragment and replaces whatever occupies frame_main.
        changeFragmentOnMain(R.id.frame_main, MainFragment.newInstance(categoryContents.get(id).getId(), "", this));

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.iv_main_activate_recommend:
            // The badge count and its icon both open the same screen.
            case R.id.tv_fab_budge:

                intent = new Intent(this, ActivateRecommendActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_header_main:
                // Set a title for main frame to "Favorite"
                setTitle(getString(R.string.nav_favorite));
                // And change fragment on main one by tag "favor"
                changeFragmentOnMain(R.id.frame_main, GamesFragment.newInstance("favor", null));
                // Закрыть левое меню
                drawer.closeDrawer(GravityCompat.START);
                break;
        }
    }


    /************ Методы ***************************************************/

    // CHANGE FRAGMENT ON MAIN LAYOUT FROM DRAWER NAVIGATION
    public int changeFragmentOnMain(int targetFragmentId, Fragment fragmentToDisplay) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(targetFragmentId, fragmentToDisplay);
        tx.commit();
        // commit only schedules the replace, so the fragment may not be attached yet when its id
        // is read here.
        return fragmentToDisplay.getId();
    }


    /**
     * Показаться или скрыться (только если ещё нужны установки)
     *
     * @param isHidden Если true - то скрыть, иначе - показаться
     */
    public void fabIsHidden(boolean isHidden) {
        // Does nothing when no installs are needed, so a badge hidden in initComponents stays
        // hidden.
        if(needInstallCount > 0) {
            if (isHidden) {
                ivFab.setVisibility(View.GONE);
                tvFabBudge.setVisibility(View.GONE);
            } else {
                ivFab.setVisibility(View.VISIBLE);
                tvFabBudge.setVisibility(View.VISIBLE);
            }
        }
    }
}
