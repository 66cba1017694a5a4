package team.forceupdate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import team.pnx.forceupdate.api.ApiProvider;

/**
 * Fetch only: it reports both outcomes to the listener but never saves the config or runs the
 * update check.
 */
public final class ForceUpdateManager$2 implements Runnable {
    final ForceUpdateManager manager;
    final String val$packageName;
    final ForceUpdateManager.Market val$market;
    final UpdateListener val$updateListener;

    public ForceUpdateManager$2(ForceUpdateManager forceUpdateManager, String str, ForceUpdateManager.Market market, UpdateListener updateListener) {
        this.manager = forceUpdateManager;
        this.val$packageName = str;
        this.val$market = market;
        this.val$updateListener = updateListener;
    }

    @Override
    public final void run() {
        try {
            // As in ForceUpdateManager$1, a null package or market returns without calling the
            // listener.
            if (this.val$packageName == null || this.val$market == null) {
                return;
            }

            final UpdateState updateState = new UpdateState();
            String toLowerCase = this.val$market.toString().toLowerCase();
            final UpdateListener updateListener = this.val$updateListener;
            ApiProvider.getForceUpdateApi().getForceUpdate(this.val$packageName + "_" + toLowerCase).enqueue(new Callback<UpdateResponse>() {
                @Override
                public final void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> lVar) {
                    // Unlike ForceUpdateManager$1, nothing here catches an exception thrown by the
                    // listener.
                    updateListener.onSuccess(lVar.body());
                }

                @Override
                public final void onFailure(Call<UpdateResponse> call, Throwable th) {
                    updateListener.onError(th);
                }
            });
        } catch (Exception e) {

        }
    }
}
