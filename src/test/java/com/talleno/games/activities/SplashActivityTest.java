/*
 * Robolectric tests of the way into the app through SplashActivity. With a device id, the app must
 * reach MainActivity with the categories in the drawer and an install count on the badge. With an
 * empty id, the token error must be toasted, no activity started and no token stored.
 */
package com.talleno.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.TextView;

import com.talleno.games.AppHost;
import com.talleno.games.R;
import com.talleno.games.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensTheMainScreenWithTheCategoriesAndTheInstallCount() throws Exception {
        MainActivity main = AppHost.launch("splash-device").get();

        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Three categories are expected, and the first one becomes the activity's title.
        assertEquals(3, menu.size());
        assertEquals("Action", menu.getItem(0).getTitle().toString());
        assertEquals("Racing", menu.getItem(2).getTitle().toString());
        assertEquals("Action", main.getTitle().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_fab_budge)).getText().toString());
    }

    @Test
    public void withoutADeviceIdTheRefusedTokenIsToastedAndNothingOpens() throws Exception {
        SplashActivity splash = AppHost.splash("");

        // The token request finishes later, so the test waits for any toast before it reads the
        // text.
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("udid_strong and client_id are required"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Checks that the refused token call left nothing in SPHelper's storage.
        assertNull(SPHelper.getInstance(splash).getToken());
    }
}
