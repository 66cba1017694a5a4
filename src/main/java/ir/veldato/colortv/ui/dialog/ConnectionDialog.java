/*
 * Shows a full-screen, title-less dialog with one button. The button opens the system Wi-Fi
 * settings in a new task, using the activity passed in, and then closes the dialog. Pressing back
 * ends the whole app process instead of just closing the dialog.
 */
package ir.veldato.colortv.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ir.veldato.colortv.R;

public final class ConnectionDialog extends Dialog implements
        android.view.View.OnClickListener {


    public AppCompatActivity activity;
    public Button button;
    int thumbno = 0;
    String message = "";

    public ConnectionDialog(AppCompatActivity context, String mess) {
        super(context);
        activity = context;
        message = mess;
        thumbno = 0;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This call must come before setContentView, because Android refuses window features once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_connection);
        // MATCH_PARENT in both directions makes the dialog cover the screen. The transparent
        // drawable set next is later replaced by the null background.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT   , WindowManager.LayoutParams.MATCH_PARENT );
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT   , WindowManager.LayoutParams.MATCH_PARENT );
        getWindow().setBackgroundDrawable(null);

        button = findViewById(R.id.btnConnection);
        button.setOnClickListener(this);

    }

    @Override
    public final void onBackPressed() {
        // Back kills the app's own process, so the user can leave this dialog normally only
        // through its button.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }




    @Override
    public final void onClick(View v) {

        // dismiss runs after the switch for any clicked view, so the dialog closes even if the id
        // does not match.
        switch (v.getId()) {
            case R.id.btnConnection:
                Intent intent=new Intent("android.settings.WIFI_SETTINGS");
                // The dialog's activity may not be in the foreground task, so the settings screen
                // is started in its own task. The copy made below keeps this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(new Intent(intent));
                break;

            default:
                break;
        }
        dismiss();
    }
}
