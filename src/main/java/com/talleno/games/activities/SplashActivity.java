/*
 * Runs the startup chain of four API calls in a fixed order: token, device registration,
 * categories, special-offer state. flatMap makes each call wait for the previous answer, and the
 * results are then handed to MainActivity. The first step stores the token in SPHelper, and
 * getHeaders reads it back for every later call, so the token step must stay first. Each answer
 * passes through checked, which turns a non-zero error code into an exception that skips the rest
 * of the chain and lands in onError. The category list and the need-install count wait in fields
 * until onCompleted reads them.
 */
package com.talleno.games.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talleno.games.models.ApiResponse;
import com.talleno.games.models.category.CategoryResponse;
import com.talleno.games.models.category.Content;
import com.talleno.games.models.device.DeviceRequestBody;
import com.talleno.games.models.device.DeviceResponse;
import com.talleno.games.models.offer_special_state.OfferSpecialStateResponse;
import com.talleno.games.models.token.TokenRequestBody;
import com.talleno.games.models.token.TokenResponse;
import com.talleno.games.utils.Constants;
import com.talleno.games.utils.MyToast;
import com.talleno.games.utils.RetrofitManager;
import com.talleno.games.utils.SPHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The launcher: gets a token for this device, registers the device, loads the categories and the
 * special-offer state, then opens MainActivity with them and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Holds this activity for the anonymous subscriber, where a plain this would be the subscriber
     * and could not serve as the Intent or toast context.
     */
    private SplashActivity splashActivity;

    private SPHelper mySP;
    private RetrofitManager retrofitManager;
    private Subscription subscription;
    private List<Content> categoryContents;
    /**
     * Set in onNext from the last answer; if onNext never runs before onCompleted, MainActivity
     * receives 0.
     */
    private int needInstallCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashActivity = this;
        mySP = SPHelper.getInstance(this);
        retrofitManager = new RetrofitManager();

        start();
    }

    private void start() {
        // The device's ANDROID_ID is sent together with the client id to obtain the token.
        String udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Subscription is kept so that onStop can cancel the chain.
        subscription = retrofitManager.getTokenService().getTokenResponse(new TokenRequestBody(udid, Constants.CLIENT_ID))
                .flatMap(new Func1<TokenResponse, Observable<DeviceResponse>>() {
                    @Override
                    public Observable<DeviceResponse> call(TokenResponse tokenResponse) {
                        // The token must be stored before putDevice is built, because getHeaders
                        // reads it from SPHelper at that moment.
                        mySP.setToken(checked(tokenResponse).getData().getContent().getToken());
                        return retrofitManager.getDeviceService().putDevice(getHeaders(),
                                new DeviceRequestBody(Build.MODEL, Build.VERSION.RELEASE));
                    }
                })
                .flatMap(new Func1<DeviceResponse, Observable<CategoryResponse>>() {
                    @Override
                    public Observable<CategoryResponse> call(DeviceResponse deviceResponse) {
                        checked(deviceResponse);
                        return retrofitManager.getCategoryService().getCategoryResponse(getHeaders());
                    }
                })
                .flatMap(new Func1<CategoryResponse, Observable<OfferSpecialStateResponse>>() {
                    @Override
                    public Observable<OfferSpecialStateResponse> call(CategoryResponse categoryResponse) {
                        categoryContents = checked(categoryResponse).getData().getContent();
                        return retrofitManager.getOfferSpecialStateService().getOfferSpecialState(getHeaders());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferSpecialStateResponse>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so both fields hold their answers here; the
                        // cast selects the Serializable overload of putExtra.
                        Intent intent = new Intent(splashActivity, MainActivity.class);
                        intent.putExtra(Constants.INTENT_CATEGORIES, (Serializable) categoryContents);
                        intent.putExtra(Constants.INTENT_NEED_INSTALL_COUNT, needInstallCount);
                        startActivity(intent);
                        // Finishing removes the splash, so going back from MainActivity does not
                        // return to it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing retries: the splash stays on screen and only shows the message.
                        Log.e("start", e.toString());
                        new MyToast(splashActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(OfferSpecialStateResponse offerSpecialStateResponse) {
                        needInstallCount = checked(offerSpecialStateResponse).getData().getContent().getNeedInstallCount();
                    }
                });
    }

    /**
     * The start can't go on without each answer, so a non-zero error code ends it in onError.
     */
    private static <T extends ApiResponse<?>> T checked(T response) {
        // For an answer with code 3, the exception message is the Error's toString, Error{code=3,
        // message='…'}, and onError shows that text as the toast.
        if (response.getError().getCode() != 0) {
            throw new IllegalStateException(response.getError().toString());
        }
        return response;
    }

    /**
     * Built fresh on each call, so the Authorization value carries the token stored at that
     * moment; it is called only after the token step has run.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + mySP.getToken());
        return headers;
    }

    @Override
    public void onStop() {
        // Unsubscribing drops whatever is still pending, so leaving the splash before the chain
        // ends means onCompleted never opens MainActivity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onStop();
    }
}
