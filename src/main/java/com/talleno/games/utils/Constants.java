/*
 * Compile-time constants: the server base URL and the relative endpoint paths used in the Retrofit
 * service annotations, the SharedPreferences keys that SPHelper reads and writes, string keys
 * named for Intent extras, and two ints.
 */
package com.talleno.games.utils;

import com.talleno.games.BuildConfig;

public class Constants {

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * Comes from the build configuration, so it can differ between builds; Retrofit rejects a base
     * URL that does not end in a slash.
     */
    public static final String URL_BASE = BuildConfig.HOST;

    /**
     * These paths have no leading slash, so Retrofit resolves them beneath the base URL's path
     * rather than at the host root.
     */
    public static final String URL_GET_OFFER_ENDPOINT = "offer";
    public static final String URL_GET_OFFER_SPECIAL_ENDPOINT = "offer_special";
    public static final String URL_POST_TOKEN_ENDPOINT = "token";

    public static final String URL_PUT_FAVORITE = "favorite";

    public static final String URL_PUT_DEVICE = "device";

    public static final String URL_POST_NOTICE_INSTALL = "notice_install";

    public static final String URL_GET_CATEGORY = "category";

    public static final String URL_GET_OFFER_SPECIAL_STATE = "offer_special_state";

    public static final String PREF_TOKEN = "PREF_TOKEN";

    public static final String PREF_CONTENT_FOR_RESUME = "PREF_CONTENT_FOR_RESUME";

    public static final String INTENT_TO_DESCRIPTION_CATEGORY_ID = "INTENT_TO_DESCRIPTION_CATEGORY_ID";
    public static final String INTENT_TO_DESCRIPTION_CONTENT = "INTENT_TO_DESCRIPTION_CONTENT";

    public static final String INTENT_CATEGORIES = "INTENT_CATEGORIES";

    public static final int REQUEST_READ_PHONE_STATE = 123;

    public static final int TWO_SECONDS_TO_EXIT = 2000;

    public static final String INTENT_NEED_INSTALL_COUNT = "INTENT_NEED_INSTALL_COUNT";

    public static final String INTENT_CURRENT_PIC_INDEX = "INTENT_CURRENT_PIC_INDEX";

    public static final String INTENT_TO_PICTURES = "INTENT_TO_PICTURES";

}
