/*
 * Base activity that watches network state and covers the screen with a non-cancelable
 * ConnectionDialog while neither Wi-Fi nor mobile data is connected. The connectivity receiver and
 * onResume run the same check. A connection dismisses the dialog, and no connection shows one.
 * dialogRequested links the two paths: repeated disconnect broadcasts cannot stack dialogs, and
 * onResume can reshow a dialog that was requested but is no longer on screen.
 */
package ir.veldato.colortv.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import ir.veldato.colortv.ui.dialog.ConnectionDialog;

public class ConnectionActivity extends AppCompatActivity {

    public BroadcastReceiver connectivityReceiver;
    public boolean dialogShowing;
    public ConnectionDialog connectionDialog;
    /**
     * Set only in onCreate; onDestroy unregisters the receiver just when it is true.
     */
    private boolean receiverRegistered;
    /**
     * True from showNoConnectionDialog until a connection is seen again; while it is true the
     * receiver never builds a second dialog.
     */
    private boolean dialogRequested;

    public ConnectionActivity() {
        receiverRegistered = false;
        dialogRequested = false;
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null NetworkInfo, as on a device without that radio, counts as disconnected.
                // Example: Wi-Fi connected and mobile null leads to a dismiss. Both down with
                // dialogRequested false shows a dialog, and a repeat broadcast after that does
                // nothing.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnected = wifi != null && wifi.isConnected();
                boolean dataconnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected || dataconnected) {
                    ConnectionActivity.this.dismissNoConnectionDialog();
                } else if (!ConnectionActivity.this.dialogRequested) {
                    ConnectionActivity.this.showNoConnectionDialog();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        receiverRegistered = true;
    }

    private void showNoConnectionDialog() {
        // Set before the dialog is built, so later broadcasts already see it as requested.
        dialogRequested = true;

        dialogShowing = true;
        connectionDialog = new ConnectionDialog(this, "");
        // Non-cancelable, so touches outside close nothing and only the key listener below reacts
        // to Back.
        connectionDialog.setCancelable(false);
        connectionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back finishes the activity and closes the dialog; returning true also swallows
                // every other key while the dialog is up.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    if (connectionDialog != null && connectionDialog.isShowing()) {
                        connectionDialog.dismiss();
                    }
                }
                return true;
            }
        });
        connectionDialog.show();
    }

    /**
     * Clearing dialogRequested, also when the dialog was already closed by its settings button,
     * lets the next disconnection show a new dialog. Errors while dismissing are only logged.
     */
    private void dismissNoConnectionDialog() {
        try {
            // connectionDialog is cleared only when it was showing, so a dialog closed some other
            // way stays referenced until the next show replaces it.
            if (connectionDialog != null && connectionDialog.isShowing()) {
                dialogShowing = false;
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            // Skipped when isShowing or dismiss throws, which leaves dialogRequested true.
            dialogRequested = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Registers again and reads the network directly instead of waiting for the next
        // broadcast.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = wifi != null && wifi.isConnected();
        boolean dataconnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected || dataconnected) {
            this.dismissNoConnectionDialog();
        } else if (dialogRequested && (connectionDialog == null || !connectionDialog.isShowing())) {
            try {
                this.showNoConnectionDialog();
            } catch (Exception ignored) {

            }
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Closes the dialog before the window goes away, then unregisters only if onCreate
        // registered.
        dismissNoConnectionDialog();
        if (receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
