/*
 * POSTs a TokenRequestBody to the token path and emits the parsed TokenResponse.
 */
package com.talleno.games.services;

import com.talleno.games.models.token.TokenRequestBody;
import com.talleno.games.models.token.TokenResponse;
import com.talleno.games.utils.Constants;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface TokenService {

    /**
     * These headers are fixed here, whereas every other request method in these services takes a
     * header map built by the caller.
     */
    @Headers({
            "Accept: application/vnd.api+json;version=1",
            "Content-Type: application/json"
    })
    @POST(Constants.URL_POST_TOKEN_ENDPOINT)
    Observable<TokenResponse> getTokenResponse(@Body TokenRequestBody tokenRequest);

}
