/*
 * The API answer whose content is a list of offers.
 */
package com.talleno.games.models.offer;

import com.talleno.games.models.ApiResponse;

import java.util.List;

public class OfferResponse extends ApiResponse<List<Content>> {
}
