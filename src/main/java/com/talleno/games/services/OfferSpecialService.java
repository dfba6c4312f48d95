/*
 * Retrofit interface with a single GET to the offer_special path; it takes only headers, with no
 * query parameters, and emits an OfferSpecialResponse.
 */
package com.talleno.games.services;

import com.talleno.games.models.offer_special.OfferSpecialResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import rx.Observable;

public interface OfferSpecialService {

    @GET(Constants.URL_GET_OFFER_SPECIAL_ENDPOINT)
    Observable<OfferSpecialResponse> getOfferSpecialResponse(@HeaderMap Map<String, String> headers);

}
