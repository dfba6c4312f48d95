package com.talleno.games.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talleno.games.R;
import com.talleno.games.models.offer.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    @Test
    public void showsTheOfferFromItsIntent() {
        Content content = new Gson().fromJson("{\"id\":\"7\",\"name\":\"Space Run\",\"reward\":\"100 coins\","
                + "\"detail_first_text\":\"Run through space\",\"button_first_text\":\"Get it\","
                + "\"image_list\":[],\"image_data_list\":[]}", Content.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescriptionActivity.class);
        intent.putExtra("INTENT_TO_DESCRIPTION_CONTENT", content);
        intent.putExtra("INTENT_TO_DESCRIPTION_CATEGORY_ID", "1");

        DescriptionActivity activity = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();

        assertEquals("Space Run", activity.getTitle().toString());
        assertEquals("100 coins", ((TextView) activity.findViewById(R.id.tv_description_bonus)).getText().toString());
        assertEquals("Run through space", ((TextView) activity.findViewById(R.id.tv_description_text)).getText().toString());
    }
}
