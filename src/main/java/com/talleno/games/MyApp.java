package com.talleno.games;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), BuildConfig.YANDEX_APPMETRICA_API_KEY);

        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
