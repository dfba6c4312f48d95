package com.talleno.games.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talleno.games.AppHost;
import com.talleno.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivateRecommendActivityTest {

    @Test
    public void theFabOpensTheInstalledCountAndEverySpecialOfferWithItsDownload() throws Exception {
        ActivateRecommendActivity activity = open(AppHost.launch("recommend-device").get());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_activate_recommend);

        // Four rows: the header with the installed count at 0, then three offers, with Chess Club
        // first and Tower Guard last.
        assertEquals(4, list.getChildCount());
        assertEquals("0", text(list.getChildAt(0), R.id.tv_activaterecommend_installed));
        assertEquals("Chess Club", text(list.getChildAt(1), R.id.tv_itemrecommend_title));
        assertEquals("Tower Guard", text(list.getChildAt(3), R.id.tv_itemrecommend_title));

        // The download button of row 1 must start a VIEW intent for Chess Club's store link.
        list.getChildAt(1).findViewById(R.id.tv_itemrecommend_download).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.chess", download.getDataString());
    }

    @Test
    public void installsOfSpecialOffersAreNoticedAndThreeHideTheFab() throws Exception {
        MainActivity main = AppHost.launch("install-device").get();

        // A package that is not a special offer leaves the count at 0; the chess install raises it
        // to 1.
        installed(main, "com.example.other");
        assertEquals("0", installedCount(main));
        installed(main, "com.example.chess");
        assertEquals("1", installedCount(main));

        installed(main, "com.example.farm");
        installed(main, "com.example.tower");
        // After the farm and tower installs, all three are in; the relaunch fetches the state
        // anew, and a need-install count below 1 hides both the FAB and the badge.
        main = AppHost.launch("install-device").get();
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_activate_recommend).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_fab_budge).getVisibility());
    }

    /**
     * Delivers the broadcast to the receivers that the manifest registers for it, as the platform
     * does (Robolectric's own delivery leaves a filter's data scheme out).
     */
    private static void installed(MainActivity main, String packageName) throws Exception {
        // The package: URI form lets the filter's data scheme match, and the receiver reads the
        // name from the scheme-specific part.
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Each matching receiver class is created by name and called directly on the test thread.
        for (ResolveInfo receiver : main.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(main, intent);
        }
    }

    /**
     * Taps the FAB, builds the screen from the Intent the main activity started, and waits for the
     * list's rows, which depend on a server answer.
     */
    private static ActivateRecommendActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_main_activate_recommend).performClick();
        ActivateRecommendActivity activity = Robolectric.buildActivity(ActivateRecommendActivity.class,
                AppHost.next(main, ActivateRecommendActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_activate_recommend);
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    /**
     * A new recommend screen is opened on each call, so the count reflects the server's state
     * after the latest install.
     */
    private static String installedCount(MainActivity main) throws Exception {
        RecyclerView list = (RecyclerView) open(main).findViewById(R.id.rv_activate_recommend);
        return text(list.getChildAt(0), R.id.tv_activaterecommend_installed);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
