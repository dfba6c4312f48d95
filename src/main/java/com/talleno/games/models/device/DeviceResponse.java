/*
 * The answer to registering the device; SplashActivity reads only its error code.
 */
package com.talleno.games.models.device;

import com.talleno.games.models.ApiResponse;

public class DeviceResponse extends ApiResponse<Content> {
}
