/*
 * Shows UpdateDialogActivity when the version rule in customData matches this app's version code.
 * It first records when the dialog was shown. Every parse or lookup failure is swallowed and
 * nothing is shown.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.ui.UpdateDialogActivity;
import me.garrevo.android.sdk.core.util.AppInfo;
import me.garrevo.android.sdk.core.util.BundleConverter;

import org.json.JSONObject;

public final class UpdateDialogAction extends ActionHandler {

    public UpdateDialogAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public final void execute() {
        try {
            String customData = this.extras.getString("customData");
            JSONObject data = new JSONObject(customData);
            // Example with version code 12: "=12" shows the dialog and "=11" does not. "<13" shows
            // it, while "<12" does not. A value without "=" or "<", such as "12", skips both
            // checks and always shows.
            String version = data.getString("version");
            int currentVersion = AppInfo.getVersionCode(this.context);
            if (version.startsWith("=")) {
                // replace strips every "=" character. A non-numeric remainder throws, and no
                // dialog appears.
                int targetVersion = Integer.parseInt(version.replace("=", ""));
                if (targetVersion != currentVersion) return;
            } else if (version.startsWith("<")) {
                int targetVersion = Integer.parseInt(version.replace("<", ""));
                if (targetVersion <= currentVersion) return;
            }
            // The time is stored in seconds before the extras below are read, so it is recorded
            // even if a later lookup throws.
            AppSettings.getInstance().setUpdateDialogShownAt(System.currentTimeMillis() / 1000L);
            Intent updateIntent = new Intent(this.context, UpdateDialogActivity.class);
            updateIntent.putExtra("data", BundleConverter.toJson(this.extras).toString());
            // A missing force, updateMethod or url throws JSONException. A missing markets array
            // yields null, and its toString throws. Either way no activity starts.
            updateIntent.putExtra("force", data.getBoolean("force"));
            updateIntent.putExtra("updateMethod", data.getString("updateMethod"));
            updateIntent.putExtra("url", data.getString("url"));
            updateIntent.putExtra("markets", data.optJSONArray("markets").toString());
            // NEW_TASK is needed when the context is not an Activity.
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(updateIntent);
        } catch (Throwable e) {
        }
    }
}
