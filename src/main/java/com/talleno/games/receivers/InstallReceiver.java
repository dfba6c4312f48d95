/*
 * Handles a package broadcast by sending the package name from the Intent's data URI to the
 * install-notice endpoint. It sends the same Accept and Bearer headers that SplashActivity builds,
 * with the token read from SPHelper. The request runs on the io scheduler, and its result is only
 * logged: a transport error or a non-zero error code goes to the log, and a success does nothing.
 */
package com.talleno.games.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talleno.games.models.notice_install.NoticeInstallRequestBody;
import com.talleno.games.models.offer.OfferResponse;
import com.talleno.games.utils.RetrofitManager;
import com.talleno.games.utils.SPHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Tells the server of each package installed on the device, so that installs of the special offers
 * count towards the recommendations.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a data URI such as package:com.example.chess, the scheme-specific part is
        // com.example.chess.
        String packageName = intent.getData().getSchemeSpecificPart();

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.api+json;version=1");
        headers.put("Authorization", "Bearer " + SPHelper.getInstance(context).getToken());

        // A new RetrofitManager is made per broadcast, and the returned Subscription is not kept,
        // so the call runs until it ends.
        new RetrofitManager().getNoticeInstallService()
                .postNotificationInstall(headers, new NoticeInstallRequestBody(packageName))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OfferResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("noticeInstall", e.toString());
                    }

                    @Override
                    public void onNext(OfferResponse offerResponse) {
                        if (offerResponse.getError().getCode() != 0) {
                            Log.e("noticeInstall", offerResponse.getError().toString());
                        }
                    }
                });
    }
}
