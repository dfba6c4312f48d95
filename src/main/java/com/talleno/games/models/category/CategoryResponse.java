/*
 * The API answer whose content is the list of offer categories.
 */
package com.talleno.games.models.category;

import com.talleno.games.models.ApiResponse;

import java.util.List;

public class CategoryResponse extends ApiResponse<List<Content>> {
}
