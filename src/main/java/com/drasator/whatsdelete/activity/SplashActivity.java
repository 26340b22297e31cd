package com.drasator.whatsdelete.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drasator.whatsdelete.utils.Interceptor;

/**
 * The launcher. A plain start routes through Interceptor.engage; a tap on a deleted-message
 * notification carries a user name and goes to Interceptor.interceptNotification.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Interceptor.interceptValue(this) == null) {
            Interceptor.engage(this);
        } else {
            Interceptor.interceptNotification(this);
        }
        finish();
    }
}
