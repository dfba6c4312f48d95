/*
 * Retrofit interface for a PUT to the device path: the caller's header map is added to the
 * request, and Gson turns the DeviceRequestBody into the JSON body.
 */
package com.talleno.games.services;

import com.talleno.games.models.device.DeviceRequestBody;
import com.talleno.games.models.device.DeviceResponse;
import com.talleno.games.utils.Constants;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

import rx.Observable;

public interface DeviceService {

    @PUT(Constants.URL_PUT_DEVICE)
    Observable<DeviceResponse> putDevice(@HeaderMap Map<String, String> headers,
                                         @Body DeviceRequestBody deviceRequestBody);

}
