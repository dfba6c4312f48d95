/*
 * Retrofit interface for a PUT to the favorite path with no body; offer_id and mode go into the
 * query string, and the reply is parsed as an OfferResponse.
 */
package com.talleno.games.services;

import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface FavoriteService {

    @PUT(Constants.URL_PUT_FAVORITE)
    Observable<OfferResponse> putFavorite(@HeaderMap Map<String, String> headers,
                                          @Query("offer_id") String offer_id, @Query("mode") String mode);

}
