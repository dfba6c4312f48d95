package com.talleno.games.models.device;

/**
 * Field names keep their snake_case, as in TokenRequestBody, because Gson writes them unchanged as
 * the JSON keys.
 */
public class DeviceRequestBody {

    private String model;
    private String os_version;

    public DeviceRequestBody(String model, String os_version) {
        this.model = model;
        this.os_version = os_version;
    }
}
