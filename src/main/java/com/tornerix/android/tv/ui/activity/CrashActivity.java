package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fengshao.android.inbox.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import unnamed.PlayerHelper;
import unnamed.ReportClient;

/**
 * The crash screen the crash library opens after an uncaught error: the error details, a button
 * that sends them as a crash report (the outcome is toasted by PlayerHelper's upload callbacks),
 * restart and close.
 */
public class CrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        String details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ((TextView) findViewById(R.id.details)).setText(details);
        View upload = findViewById(R.id.upload);
        upload.setOnClickListener(view -> {
            upload.setEnabled(false);
            String stackTrace = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());
            ReportClient.reportCrash(stackTrace == null ? details : stackTrace, CustomActivityOnCrash.getActivityLogFromIntent(getIntent()), true, new PlayerHelper(this));
        });
        findViewById(R.id.restart).setOnClickListener(view -> {
            if (config == null) finish();
            else CustomActivityOnCrash.restartApplication(this, config);
        });
        findViewById(R.id.close).setOnClickListener(view -> {
            if (config == null) finish();
            else CustomActivityOnCrash.closeApplication(this, config);
        });
    }
}
