package com.talleno.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.talleno.games.activities.MainActivity;
import com.talleno.games.activities.SplashActivity;
import com.talleno.games.utils.SPHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the app as its host would, against the API server stand-in, and runs the main looper
 * until the answers are shown.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Launches SplashActivity and returns the MainActivity it opens.
     */
    public static ActivityController<MainActivity> launch(String deviceId) throws Exception {
        SplashActivity splash = splash(deviceId);
        idleUntil(splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup();
    }

    /**
     * Starts the stand-in, forgets any token, sets the device id and launches SplashActivity.
     * Requests run at once on the calling thread, so each answer is in when the main looper next
     * idles.
     */
    public static SplashActivity splash(String deviceId) throws Exception {
        ApiServer.start();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        SPHelper.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The Intent that the activity started last, checked to open the given screen.
     */
    public static Intent next(Activity from, Class<? extends Activity> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The offer list of the main screen, once its rows are shown.
     */
    public static RecyclerView offerList(MainActivity main) throws InterruptedException {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_games);
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
