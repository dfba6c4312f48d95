/*
 * Retrofit interface with one GET to the offer_special_state path that takes only headers; the
 * Gson converter turns the reply into an OfferSpecialStateResponse.
 */
package com.talleno.games.services;

import com.talleno.games.models.offer_special_state.OfferSpecialStateResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import rx.Observable;

public interface OfferSpecialStateService {

    @GET(Constants.URL_GET_OFFER_SPECIAL_STATE)
    Observable<OfferSpecialStateResponse> getOfferSpecialState(@HeaderMap Map<String, String> headers);

}
