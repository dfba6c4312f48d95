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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ActivateRecommendActivityTest {

    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    @Test
    public void theFabOpensTheInstalledCountAndEverySpecialOffer() throws Exception {
        RecyclerView list = open(AppHost.launch("recommend-device"));

        assertEquals(4, list.getChildCount());
        assertEquals("0", text(list.getChildAt(0), R.id.tv_activaterecommend_installed));
        assertEquals("Chess Club", text(list.getChildAt(1), R.id.tv_itemrecommend_title));
        assertEquals("Tower Guard", text(list.getChildAt(3), R.id.tv_itemrecommend_title));
    }

    @Test
    public void installsOfSpecialOffersAreNoticedAndThreeHideTheFab() throws Exception {
        // The notice is sent on the io scheduler; run it at once so that each check sees it done.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        MainActivity main = AppHost.launch("install-device");

        installed(main, "com.example.other");
        assertEquals("0", text(open(main).getChildAt(0), R.id.tv_activaterecommend_installed));
        installed(main, "com.example.chess");
        assertEquals("1", text(open(main).getChildAt(0), R.id.tv_activaterecommend_installed));

        installed(main, "com.example.farm");
        installed(main, "com.example.tower");
        main = AppHost.launch("install-device");
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_activate_recommend).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_fab_budge).getVisibility());
    }

    /**
     * Delivers the broadcast to the receivers that the manifest registers for it, as the platform
     * does (Robolectric's own delivery leaves a filter's data scheme out).
     */
    private static void installed(MainActivity main, String packageName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (ResolveInfo receiver : main.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(main, intent);
        }
    }

    private static RecyclerView open(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_main_activate_recommend).performClick();
        ActivateRecommendActivity activity = Robolectric.buildActivity(ActivateRecommendActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_activate_recommend);
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
