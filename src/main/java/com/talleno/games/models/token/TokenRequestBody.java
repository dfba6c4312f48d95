/*
 * Request body for the token endpoint: TokenService sends it as the POST body, and Gson writes
 * both fields as JSON keys under their own snake_case names.
 */
package com.talleno.games.models.token;

public class TokenRequestBody {

    private String udid_strong;
    private String client_id;

    public TokenRequestBody(String udid_strong, String client_id) {
        this.udid_strong = udid_strong;
        this.client_id = client_id;
    }

    public String getUdid_strong() {
        return udid_strong;
    }

    public void setUdid_strong(String udid_strong) {
        this.udid_strong = udid_strong;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
