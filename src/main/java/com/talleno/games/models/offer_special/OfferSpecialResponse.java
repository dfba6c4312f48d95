/*
 * The API answer whose content is the special-offer list and install state.
 */
package com.talleno.games.models.offer_special;

import com.talleno.games.models.ApiResponse;

public class OfferSpecialResponse extends ApiResponse<Content> {
}
