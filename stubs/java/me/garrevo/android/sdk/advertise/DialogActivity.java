package me.garrevo.android.sdk.advertise;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the Garrevo ad service's push dialog (an ad service is not rebuilt): shows nothing. */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
