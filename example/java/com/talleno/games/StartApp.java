/*
 * Launches the app through AppHost, waits until the offer list has rows, then prints what the main
 * screen shows. That covers the window title, each entry of the drawer menu, the install badge and
 * one line per list row. Views that are not shown print as (hidden) instead of their text.
 */
package com.talleno.games;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.talleno.games.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start example, outside the test run: starts the API server stand-in, launches the app under
 * Robolectric and prints what the main screen shows. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch("start-example-device").get();
        RecyclerView list = AppHost.offerList(main);

        System.out.println("Title: " + main.getTitle());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }
        System.out.println("Install badge: " + text(main.findViewById(R.id.tv_fab_budge)));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The footer row has no offer title view, so a null lookup is what tells a footer row
            // from an offer row.
            if (row.findViewById(R.id.tv_itemgame_title) == null) {
                System.out.println("Footer: " + text(row.findViewById(R.id.tv_footer_counter)));
            } else {
                System.out.println("Offer: " + text(row.findViewById(R.id.tv_itemgame_title))
                        + " | " + text(row.findViewById(R.id.tv_itemgame_description))
                        + " | bonus: " + text(row.findViewById(R.id.tv_itemgame_bonus))
                        + " | likes: " + text(row.findViewById(R.id.tv_itemgame_likes))
                        + (row.findViewById(R.id.red_flag).getVisibility() == View.VISIBLE ? " | super" : ""));
            }
        }
    }

    /**
     * isShown is false when this view or any of its ancestors is not visible, so a badge hidden by
     * its parent also prints as (hidden); the cast assumes every id passed in is a TextView.
     */
    private static String text(View view) {
        return view.isShown() ? ((TextView) view).getText().toString() : "(hidden)";
    }
}
