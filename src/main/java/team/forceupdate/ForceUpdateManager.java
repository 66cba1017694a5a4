/*
 * Starts remote lookups of an app's update configuration and reports each result to an
 * UpdateListener. A ForceUpdateManager records the Activity and sets the shared base URL.
 * UpdateCheck and ConfigFetch are Runnables that each build a key from the package name and market
 * and enqueue one asynchronous Retrofit request. UpdateCheck also saves a usable reply and runs
 * the update check against it, or against the saved copy when the request fails. ConfigFetch only
 * forwards the outcome.
 */
package team.forceupdate;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import team.pnx.forceupdate.api.ApiProvider;

public final class ForceUpdateManager {


    Activity activity;

    /**
     * The base URL goes into a static field of UpdateState, so every manager shares it and the
     * last one constructed wins.
     */
    public ForceUpdateManager(Activity activity, String baseUrl) {
        this.activity = activity;
        UpdateState.setBaseUrl(baseUrl);
    }


    /**
     * Lowercased constant names become the key suffix; for example, GOOGLE gives google.
     */
    public enum Market {
        GOOGLE, MYKET, BAZAAR
    }

    public static final class UpdateCheck implements Runnable {
        final ForceUpdateManager manager;
        final String packageName;
        final ForceUpdateManager.Market market;
        final int versionCode;
        final UpdateListener updateListener;

        public UpdateCheck(ForceUpdateManager forceUpdateManager, String packageName, ForceUpdateManager.Market market, int versionCode, UpdateListener updateListener) {
            this.manager = forceUpdateManager;
            this.packageName = packageName;
            this.market = market;
            this.versionCode = versionCode;
            this.updateListener = updateListener;
        }

        @Override
        public final void run() {
            try {
                if (this.packageName == null || this.market == null) {
                    return;
                }

                // A fresh UpdateState on each run supplies its own ForceUpdateHelper for the
                // callbacks.
                final UpdateState updateState = new UpdateState();
                final Activity activity = this.manager.activity;
                // For example, package com.example.app with Market.GOOGLE gives
                // com.example.app_google. enqueue returns at once, so run() does not wait for the
                // reply.
                ApiProvider.getForceUpdateApi().getForceUpdate(this.packageName + "_" + this.market.toString().toLowerCase()).enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public final void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        try {
                            // onSuccess runs before the status check, so the listener also sees
                            // non-200 replies, whose body may be null.
                            updateListener.onSuccess(response.body());
                            // Saving and checking need both status 200 and non-null data. An
                            // exception from the listener or from these steps is swallowed and
                            // skips the rest.
                            if (response.raw().code() == 200 && response.body().data != null) {
                                ForceUpdateHelper.saveConfig(activity, response.body());
                                updateState.helper.checkUpdate(activity, versionCode, response.body(), updateListener);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public final void onFailure(Call<UpdateResponse> call, Throwable throwable) {
                        try {
                            // If onError throws, the fallback check below is skipped.
                            updateListener.onError(throwable);
                            // Fall back to the last saved configuration
                            updateState.helper.checkUpdate(activity, versionCode, ForceUpdateHelper.loadConfig(activity), updateListener);
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    public static final class ConfigFetch implements Runnable {
        final ForceUpdateManager manager;
        final String packageName;
        final ForceUpdateManager.Market market;
        final UpdateListener updateListener;

        public ConfigFetch(ForceUpdateManager forceUpdateManager, String packageName, ForceUpdateManager.Market market, UpdateListener updateListener) {
            this.manager = forceUpdateManager;
            this.packageName = packageName;
            this.market = market;
            this.updateListener = updateListener;
        }

        @Override
        public final void run() {
            try {
                // As in UpdateCheck, a null package or market returns without calling the
                // listener.
                if (this.packageName == null || this.market == null) {
                    return;
                }

                // Uses the same key format as UpdateCheck, but the reply is neither saved nor
                // checked against a version.
                ApiProvider.getForceUpdateApi().getForceUpdate(this.packageName + "_" + this.market.toString().toLowerCase()).enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public final void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        // Unlike UpdateCheck, nothing here catches an exception thrown by the
                        // listener.
                        updateListener.onSuccess(response.body());
                    }

                    @Override
                    public final void onFailure(Call<UpdateResponse> call, Throwable throwable) {
                        updateListener.onError(throwable);
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
