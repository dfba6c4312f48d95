package com.talleno.games.models.offer_special_state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talleno.games.models.ApiResponse;

public class OfferSpecialStateResponse extends ApiResponse<OfferSpecialStateResponse.Content> {

    public static class Content {
        /**
         * How many special offers the device has still to install; the main screen hides its FAB
         * below 1.
         */
        @SerializedName("need_install_count")
        @Expose
        private int needInstallCount;

        public int getNeedInstallCount() {
            return needInstallCount;
        }
    }
}
