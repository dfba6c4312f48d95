/*
 * Retrofit interface that POSTs a NoticeInstallRequestBody as JSON to the notice_install path with
 * caller-supplied headers; the reply is parsed into the same OfferResponse type that the offer
 * listing returns.
 */
package com.talleno.games.services;

import com.talleno.games.models.notice_install.NoticeInstallRequestBody;
import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

public interface NoticeInstallService {

    @POST(Constants.URL_POST_NOTICE_INSTALL)
    Observable<OfferResponse> postNotificationInstall(@HeaderMap Map<String, String> headers,
                                                      @Body NoticeInstallRequestBody noticeInstallRequestBody);

}
