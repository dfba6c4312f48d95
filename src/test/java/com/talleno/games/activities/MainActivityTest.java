/*
 * Robolectric tests that drive MainActivity through its views and check what the user would see:
 * the drawer's category choice and title, exiting only on a second back press, the contents of
 * offer rows and the footer countdown, a first load that is run again after the screen is left and
 * reopened, the floating button hiding on scroll, likes that survive a relaunch, the favourites
 * list and the download intent. Each test launches its own activity through AppHost under its own
 * device string. Work that finishes later is awaited with AppHost.idleUntil, and views are found
 * again by id through the helpers at the end.
 */
package com.talleno.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talleno.games.AppHost;
import com.talleno.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theDrawerChoosesACategoryAndBackLeavesOnTheSecondPress() throws Exception {
        final MainActivity main = AppHost.launch("drawer-device").get();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1, 0);
        // Loading the chosen category ends after performIdentifierAction returns, so the test
        // waits for the first row's title to change; while the list has no rows, title gives an
        // empty string, so the condition is simply false instead of throwing.
        AppHost.idleUntil(() -> title(currentList(main), 0).equals("Block Logic"));
        assertEquals("Puzzle", main.getTitle().toString());

        // The first press only warns with a toast and must leave the activity running; only the
        // second press finishes it.
        main.onBackPressed();
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rowsShowTheCategorysOffersAndACountdownToSixPmMoscowTime() throws Exception {
        final MainActivity main = AppHost.launch("list-device").get();
        RecyclerView list = AppHost.offerList(main);

        // Row 0 is expected to carry a bonus and a visible red flag, while row 1 hides both the
        // flag and the bonus flag.
        View superRow = list.getChildAt(0);
        assertEquals("Space Run", title(list, 0));
        assertEquals("100 coins", text(superRow, R.id.tv_itemgame_bonus));
        assertEquals("12", text(superRow, R.id.tv_itemgame_likes));
        assertEquals(View.VISIBLE, superRow.findViewById(R.id.red_flag).getVisibility());
        // The flag's colour is read from the paint of its ShapeDrawable background, so this cast
        // fails if the flag gets any other kind of background.
        assertEquals(ContextCompat.getColor(main, R.color.recomend),
                ((ShapeDrawable) superRow.findViewById(R.id.red_flag).getBackground()).getPaint().getColor());
        View plainRow = list.getChildAt(1);
        assertEquals(View.GONE, plainRow.findViewById(R.id.red_flag).getVisibility());
        assertEquals(View.GONE, plainRow.findViewById(R.id.ll_itemgame_bonusflag).getVisibility());

        // Position 3 has to be scrolled into view and the looper idled before its view holder is
        // bound and can be looked up.
        list.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        // The footer shows hours, minutes and seconds separated by colons, so exactly three parts
        // are expected.
        String[] counter = text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tv_footer_counter).split(":");
        assertEquals(3, counter.length);
        // For example, "05:30:10" gives 5*3600 + 30*60 + 10 = 19810 seconds.
        long shown = Long.parseLong(counter[0]) * 3600 + Long.parseLong(counter[1]) * 60 + Long.parseLong(counter[2]);
        // A delta of 2 seconds allows for the counter ticking between the time it was drawn and
        // the time the expected value is computed.
        assertEquals(secondsToSixPmInMoscow(), shown, 2);

        // This keeps the footer's TextView from the list that is about to be replaced. It is
        // cleared after the switch and the clock is then moved on 2 seconds, so any further tick
        // of the old countdown would write text into it again and fail the assertion.
        TextView oldCounter = (TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_footer_counter);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1, 0);
        AppHost.idleUntil(() -> title(currentList(main), 0).equals("Block Logic"));
        oldCounter.setText("");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("the replaced list's countdown stopped", "", oldCounter.getText().toString());
    }

    @Test
    public void aFirstLoadStoppedByLeavingRunsAgainOnReturn() throws Exception {
        SplashActivity splash = AppHost.splash("return-device");
        AppHost.idleUntil(splash::isFinishing);
        // The IO scheduler is replaced after the splash has finished, so the main screen's IO work
        // stays queued until triggerActions is called.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppHost.next(splash, MainActivity.class)).setup();

        // The activity is left and reopened while its first load is still queued; a title
        // appearing after the actions run shows that the load was started again.
        main.pause().stop().restart().resume();
        io.triggerActions();
        assertEquals("Space Run", title(AppHost.offerList(main.get()), 0));
    }

    @Test
    public void scrollingDownHidesTheFabAndUpShowsIt() throws Exception {
        MainActivity main = AppHost.launch("scroll-device").get();
        RecyclerView list = AppHost.offerList(main);

        // Scrolling down by 200 pixels must hide both the button and its badge, and scrolling back
        // must show the button again.
        list.scrollBy(0, 200);
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_activate_recommend).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_fab_budge).getVisibility());
        list.scrollBy(0, -200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_activate_recommend).getVisibility());
    }

    @Test
    public void likesToggleTheFavouriteOnTheServer() throws Exception {
        MainActivity main = AppHost.launch("likes-device").get();
        RecyclerView list = AppHost.offerList(main);

        // The first click raises the count from 12 to 13.
        list.getChildAt(0).findViewById(R.id.tv_itemgame_likes).performClick();
        AppHost.idleUntil(() -> text(list.getChildAt(0), R.id.tv_itemgame_likes).equals("13"));
        // A fresh launch under the same device string reads the count again, so the 13 must have
        // come from the server and not only from the clicked view.
        assertEquals("13", text(AppHost.offerList(AppHost.launch("likes-device").get()).getChildAt(0), R.id.tv_itemgame_likes));

        // A second click on the same row takes the like away, and the count returns to 12 both
        // here and after another relaunch.
        list.getChildAt(0).findViewById(R.id.tv_itemgame_likes).performClick();
        AppHost.idleUntil(() -> text(list.getChildAt(0), R.id.tv_itemgame_likes).equals("12"));
        assertEquals("12", text(AppHost.offerList(AppHost.launch("likes-device").get()).getChildAt(0), R.id.tv_itemgame_likes));
    }

    @Test
    public void theDrawerHeaderListsJustTheLikedOffers() throws Exception {
        final MainActivity main = AppHost.launch("favourites-device").get();
        // The second row is liked without waiting, because the idleUntil below covers both that
        // request and the switch to the favourites list.
        AppHost.offerList(main).getChildAt(1).findViewById(R.id.tv_itemgame_likes).performClick();

        main.findViewById(R.id.ll_header_main).performClick();
        // Exactly one row must remain, and it must be the offer that was liked.
        AppHost.idleUntil(() -> currentList(main).getChildCount() == 1 && title(currentList(main), 0).equals("Dragon Fight"));
        assertEquals("Favourites", main.getTitle().toString());
    }

    @Test
    public void downloadOpensTheOffersLink() throws Exception {
        MainActivity main = AppHost.launch("download-device").get();

        AppHost.offerList(main).getChildAt(0).findViewById(R.id.tv_itemgame_download).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game1", intent.getDataString());
        // getNextStartedActivity takes each started intent off the queue, so null here shows that
        // the click started only one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Returns the seconds from now until the next 18:00 in Europe/Moscow. At 17:30:00 there it
     * gives 1800. At exactly 18:00:00 end is not after now, so a day is added and the result is
     * 86400. Any leftover milliseconds are dropped by the division.
     */
    private static long secondsToSixPmInMoscow() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        Calendar end = (Calendar) now.clone();
        end.set(Calendar.HOUR_OF_DAY, 18);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        if (!end.after(now)) {
            end.add(Calendar.DATE, 1);
        }
        return (end.getTimeInMillis() - now.getTimeInMillis()) / 1000;
    }

    /**
     * Looked up anew each time, since choosing a category or the favourites replaces the list.
     */
    private static RecyclerView currentList(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.rv_games);
    }

    private static String title(RecyclerView list, int row) {
        View view = list.getChildAt(row);
        // A row that is not laid out gives an empty title instead of a null pointer, which lets
        // idleUntil conditions keep polling.
        return view == null ? "" : text(view, R.id.tv_itemgame_title);
    }

    private static String text(View row, int id) {
        // Assumes that the id exists in the row and belongs to a TextView; otherwise the call
        // throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
