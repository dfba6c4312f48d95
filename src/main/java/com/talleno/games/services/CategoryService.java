/*
 * Retrofit interface with one GET to the category path; the caller supplies all headers, and the
 * reply is parsed into a CategoryResponse.
 */
package com.talleno.games.services;

import com.talleno.games.models.category.CategoryResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import rx.Observable;

public interface CategoryService {

    @GET(Constants.URL_GET_CATEGORY)
    Observable<CategoryResponse> getCategoryResponse(@HeaderMap Map<String, String> headers);

}
