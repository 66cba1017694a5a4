/*
 * Builds an alert dialog from the launching intent and shows it. Each button ends the activity
 * through finish, and the force extra decides whether the dialog can be dismissed at all.
 */
package me.garrevo.android.sdk.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks to update the app: "Update" opens the extra "url"; unless "force" is set, "Later" closes
 * the question.
 */
public final class UpdateDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");
        boolean force = getIntent().getBooleanExtra("force", false);
        // With force set, setCancelable(false) stops back presses and outside taps from closing
        // the dialog, and Update is then the only button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage("A new version of this app is available.")
                .setCancelable(!force)
                .setPositiveButton("Update", (d, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    finish();
                });
        if (!force)
            dialog.setNegativeButton("Later", (d, which) -> finish());
        dialog.show();
    }
}
