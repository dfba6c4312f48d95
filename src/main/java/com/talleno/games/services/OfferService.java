/*
 * Retrofit interface for the offer listing: one GET to the offer path with headers and five string
 * query parameters, so the caller formats numbers such as limit and offset itself. Retrofit leaves
 * any null argument out of the URL.
 */
package com.talleno.games.services;

import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import rx.Observable;

public interface OfferService {

    @GET(Constants.URL_GET_OFFER_ENDPOINT)
    Observable<OfferResponse> getOfferResponse(@HeaderMap Map<String, String> headers,
                                               @Query("category_id") String category_id,
                                               @Query("limit") String limit,
                                               @Query("offset") String offset,
                                               @Query("mode") String mode,
                                               @Query("excluded_id") String excluded_id);

}
