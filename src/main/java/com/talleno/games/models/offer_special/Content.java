/*
 * Maps the content of the special-offer answer: offer_list becomes a list of OfferList entries and
 * the nested state object becomes State. Fields missing from the JSON stay null.
 */
package com.talleno.games.models.offer_special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The special offers to install and how many of them this device has installed.
 */
public class Content {
    @SerializedName("offer_list")
    @Expose
    private List<OfferList> offerList;
    @SerializedName("state")
    @Expose
    private State state;

    public List<OfferList> getOfferList() {
        return offerList;
    }

    public State getState() {
        return state;
    }

    /**
     * The install_count key is read into installCount, which stays 0 when the key is absent.
     */
    public static class State {
        @SerializedName("install_count")
        @Expose
        private int installCount;

        public int getInstallCount() {
            return installCount;
        }
    }
}
