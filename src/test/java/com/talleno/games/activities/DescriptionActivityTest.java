package com.talleno.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talleno.games.AppHost;
import com.talleno.games.R;
import com.talleno.games.models.offer.Content;
import com.talleno.games.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    @Test
    public void showsTheOfferFromItsIntent() {
        // The image lists are empty, so only the texts matter: the name becomes the title and
        // reward becomes the bonus text.
        DescriptionActivity activity = open("{\"id\":\"7\",\"name\":\"Space Run\",\"reward\":\"100 coins\","
                + "\"detail_first_text\":\"Run through space\",\"button_first_text\":\"Get it\","
                + "\"image_list\":[],\"image_data_list\":[]}");

        assertEquals("Space Run", activity.getTitle().toString());
        assertEquals("100 coins", text(activity, R.id.tv_description_bonus));
        assertEquals("Run through space", text(activity, R.id.tv_description_text));
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void theImageStripIsSizedByWhetherAnyImageIsLandscape() {
        // With one landscape image (64x36) among them, every image is 205dp high, the landscape
        // one is 345dp wide and the portrait one (36x64) is 120dp wide.
        RecyclerView mixed = strip(open(offerWithImages("{\"width\":64,\"height\":36},{\"width\":36,\"height\":64}")));
        assertEquals(dp(205), mixed.getChildAt(0).findViewById(R.id.iv_itemdescription_image).getHeight());
        assertEquals(dp(345), mixed.getChildAt(0).findViewById(R.id.iv_itemdescription_image).getWidth());
        assertEquals(dp(120), mixed.getChildAt(1).findViewById(R.id.iv_itemdescription_image).getWidth());

        // With no landscape image, a portrait and a square 36x36, the images are 280dp high and
        // the square is 160dp wide.
        RecyclerView portraits = strip(open(offerWithImages("{\"width\":36,\"height\":64},{\"width\":36,\"height\":36}")));
        assertEquals(dp(280), portraits.getChildAt(0).findViewById(R.id.iv_itemdescription_image).getHeight());
        assertEquals(dp(160), portraits.getChildAt(1).findViewById(R.id.iv_itemdescription_image).getWidth());
    }

    @Test
    public void theFavouriteIsSentAndShowsOnceInTheListAfterBack() throws Exception {
        ActivityController<MainActivity> main = AppHost.launch("favourite-fab-device");
        RecyclerView list = AppHost.offerList(main.get());
        // Other tests may like this offer too, so the count is taken as it is now.
        final String liked = String.valueOf(Integer.parseInt(likes(list, 1)) + 1);
        // Row 1 holds Dragon Fight; clicking it makes the main activity start DescriptionActivity,
        // whose Intent AppHost.next reads back.
        list.getChildAt(1).performClick();
        // Pausing and stopping main puts it in the background, as the platform would while the
        // description is on top.
        main.pause().stop();
        ActivityController<DescriptionActivity> description = Robolectric.buildActivity(DescriptionActivity.class,
                AppHost.next(main.get(), DescriptionActivity.class)).setup();
        assertEquals("Dragon Fight", description.get().getTitle().toString());

        description.get().findViewById(R.id.fab_description_favorite).performClick();
        description.get().onBackPressed();
        description.pause().stop().destroy();
        // Restarting and resuming main is where the list must pick up the favourite, so the test
        // waits until row 1 shows the raised count.
        main.restart().start().resume();
        AppHost.idleUntil(() -> likes(list, 1).equals(liked));
        // A second pause and resume checks that the change is applied once, not again on every
        // resume.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(liked, likes(list, 1));

        // A fresh launch reads the count from the server, which shows the like was sent and not
        // only shown in the list.
        assertEquals(liked, likes(AppHost.offerList(AppHost.launch("favourite-fab-device").get()), 1));
    }

    @Test
    public void shareDownloadAndTheOffersYouMightLike() throws Exception {
        MainActivity main = AppHost.launch("share-device").get();
        AppHost.offerList(main).getChildAt(0).performClick();
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class,
                AppHost.next(main, DescriptionActivity.class)).setup().get();

        // The share menu item must start a SEND intent whose text names the offer.
        shadowOf(description).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(description).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Space Run"));
        description.findViewById(R.id.tv_description_download).performClick();
        Intent download = shadowOf(description).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game1", download.getDataString());

        final RecyclerView like = (RecyclerView) description.findViewById(R.id.rv_description_like);
        // The might-like list loads from the server, so the test waits for its two rows before
        // checking the heading and the first name.
        AppHost.idleUntil(() -> like.getChildCount() == 2);
        assertEquals(View.VISIBLE, description.findViewById(R.id.tv_description_recommend).getVisibility());
        assertEquals("Dragon Fight", ((TextView) like.getChildAt(0).findViewById(R.id.tv_itemmightlike)).getText().toString());
        // Tapping a might-like row opens another description screen for that offer.
        like.getChildAt(1).performClick();
        DescriptionActivity next = Robolectric.buildActivity(DescriptionActivity.class,
                AppHost.next(description, DescriptionActivity.class)).setup().get();
        assertEquals("Ninja Jump", next.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void tappingTheSecondImageOpensThePicturesThere() throws Exception {
        MainActivity main = AppHost.launch("pictures-device").get();
        AppHost.offerList(main).getChildAt(0).performClick();
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class,
                AppHost.next(main, DescriptionActivity.class)).setup().get();

        View second = strip(description).getChildAt(1);
        // getLeft and getTop are relative to the strip, so x and y are the centre of the second
        // item in the strip's own coordinates.
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a single tap on the strip.
        strip(description).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip(description).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        PicturesActivity pictures = Robolectric.buildActivity(PicturesActivity.class,
                AppHost.next(description, PicturesActivity.class)).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.vp_pictures);
        // Both images become pages, and the pager starts at the tapped one, index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping the app bar's title view must finish the pictures screen.
        pictures.findViewById(R.id.tv_appbar).performClick();
        assertTrue(pictures.isFinishing());
    }

    /**
     * Gives each size object a file key by rewriting its opening brace, so
     * {"width":64,"height":36} becomes {"file":…,"width":64,"height":36}, with every image
     * pointing at the same file.
     */
    private static String offerWithImages(String sizes) {
        return "{\"id\":\"9\",\"name\":\"Pics\",\"reward\":\"\",\"image_list\":[],\"image_data_list\":["
                + sizes.replace("{", "{\"file\":\"http://app-server.example/images/none.png\",") + "]}";
    }

    private static DescriptionActivity open(String offerJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescriptionActivity.class);
        intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CONTENT, new Gson().fromJson(offerJson, Content.class));
        intent.putExtra(Constants.INTENT_TO_DESCRIPTION_CATEGORY_ID, "1");
        return Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
    }

    private static RecyclerView strip(DescriptionActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_description_pics);
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest integer; at density 2,
     * 205 gives 410.
     */
    private static int dp(int value) {
        return Math.round(value * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    /**
     * The like count text of the given row; the row must currently be laid out as a child of the
     * list.
     */
    private static String likes(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_itemgame_likes)).getText().toString();
    }

    private static String text(DescriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
