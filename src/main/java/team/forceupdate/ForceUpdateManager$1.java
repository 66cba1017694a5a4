package team.forceupdate;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import team.pnx.forceupdate.api.ApiProvider;

/**
 * Fetches the config. It saves it and runs the update check only on a 200 with data, and falls
 * back to the saved config on failure.
 */
public final class ForceUpdateManager$1 implements Runnable {
    final ForceUpdateManager manager;
    final String val$packageName;
    final ForceUpdateManager.Market val$market;
    final int val$requestCode;
    final UpdateListener val$updateListener;

    public ForceUpdateManager$1(ForceUpdateManager forceUpdateManager, String str, ForceUpdateManager.Market market, int i, UpdateListener updateListener) {
        this.manager = forceUpdateManager;
        this.val$packageName = str;
        this.val$market = market;
        this.val$requestCode = i;
        this.val$updateListener = updateListener;
    }

    @Override
    public final void run() {
        try {
            // A null package or market skips the request silently, and the listener is never
            // called.
            if (this.val$packageName == null || this.val$market == null) {
                return;
            }

            final UpdateState updateState = new UpdateState();
            final Activity activity = this.manager.activity;
            final int requestCode = this.val$requestCode;
            String toLowerCase = this.val$market.toString().toLowerCase();
            final UpdateListener updateListener = this.val$updateListener;
            // The key joins the package and the lower-cased market, for example
            // "com.example.app_google".
            ApiProvider.getForceUpdateApi().getForceUpdate(this.val$packageName + "_" + toLowerCase).enqueue(new Callback<UpdateResponse>() {
                @Override
                public final void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> lVar) {
                    try {
                        // The listener hears first, so it still runs even when the save or check
                        // below is skipped.
                        updateListener.onSuccess(lVar.body());
                        // Without a 200 and non-null data, the stored config stays untouched and
                        // no check runs.
                        if (lVar.raw().code() == 200 && lVar.body().data != null) {
                            ForceUpdateHelper.saveConfig(activity, lVar.body());
                            updateState.storage.checkUpdate(activity, requestCode, lVar.body(), updateListener);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public final void onFailure(Call<UpdateResponse> call, Throwable th) {
                    try {
                        updateListener.onError(th);
                        // Fall back to the last saved configuration
                        updateState.storage.checkUpdate(activity, requestCode, ForceUpdateHelper.loadConfig(activity), updateListener);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }
}
