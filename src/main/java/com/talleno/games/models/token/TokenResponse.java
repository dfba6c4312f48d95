/*
 * The answer to the token request; its Content carries the token string that SplashActivity stores
 * and later sends as a Bearer header.
 */
package com.talleno.games.models.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talleno.games.models.ApiResponse;

public class TokenResponse extends ApiResponse<TokenResponse.Content> {

    public static class Content {
        @SerializedName("token")
        @Expose
        private String token;

        public String getToken() {
            return token;
        }
    }
}
