/*
 * Stand-in for the AppMetrica analytics SDK, which no registry here serves: a plain stand-in that
 * takes the calls MyApp makes and sends nothing anywhere.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
