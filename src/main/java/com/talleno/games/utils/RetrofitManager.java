/*
 * Builds one Retrofit instance in the constructor and hands out service proxies made from it. The
 * instance uses an OkHttp client, the base URL from Constants, Gson for JSON bodies and RxJava
 * Observables as return types. Each getter creates its interface on the first call and caches it
 * in a field, so later calls on the same manager return the same object. The getters are not
 * synchronized, so two threads making the first call at once can each create a proxy.
 * ClientService has no getter.
 */
package com.talleno.games.utils;

import com.talleno.games.services.CategoryService;
import com.talleno.games.services.DeviceService;
import com.talleno.games.services.FavoriteService;
import com.talleno.games.services.NoticeInstallService;
import com.talleno.games.services.OfferService;
import com.talleno.games.services.OfferSpecialService;
import com.talleno.games.services.OfferSpecialStateService;
import com.talleno.games.services.TokenService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private TokenService tokenService;
    private OfferService offerService;
    private OfferSpecialService offerSpecialService;
    private FavoriteService favoriteService;
    private DeviceService deviceService;
    private NoticeInstallService noticeInstallService;
    private CategoryService categoryService;
    private OfferSpecialStateService offerSpecialStateService;
    private Retrofit retrofit;

    public RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl(Constants.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public OfferService getOfferService()
    {
        // retrofit.create builds a dynamic proxy that reads the interface's annotations; the null
        // check makes that happen once per manager, and later calls reuse the cached proxy.
        if (offerService == null) {
            offerService = retrofit.create(OfferService.class);
        }
        return offerService;
    }

    public OfferSpecialService getOfferSpecialService()
    {
        if (offerSpecialService == null) {
            offerSpecialService = retrofit.create(OfferSpecialService.class);
        }
        return offerSpecialService;
    }

    public TokenService getTokenService()
    {
        if (tokenService == null) {
            tokenService = retrofit.create(TokenService.class);
        }
        return tokenService;
    }

    public FavoriteService getFavoriteService()
    {
        if (favoriteService == null) {
            favoriteService = retrofit.create(FavoriteService.class);
        }
        return favoriteService;
    }

    public DeviceService getDeviceService()
    {
        if (deviceService == null) {
            deviceService = retrofit.create(DeviceService.class);
        }
        return deviceService;
    }

    public NoticeInstallService getNoticeInstallService()
    {
        if (noticeInstallService == null) {
            noticeInstallService = retrofit.create(NoticeInstallService.class);
        }
        return noticeInstallService;
    }

    public CategoryService getCategoryService()
    {
        if (categoryService == null) {
            categoryService = retrofit.create(CategoryService.class);
        }
        return categoryService;
    }

    public OfferSpecialStateService getOfferSpecialStateService()
    {
        if (offerSpecialStateService == null) {
            offerSpecialStateService = retrofit.create(OfferSpecialStateService.class);
        }
        return offerSpecialStateService;
    }

}
