/*
 * Shows a screen with back, backup and restore entries, building its view binding by hand and
 * giving each entry a BackupClickListener whose second argument selects the action. createBinding
 * must store the binding before onContentReady runs, since that method reads it.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;

import unnamed.AppUtils;
import unnamed.BackupClickListener;
import unnamed.BackupRestoreBinding;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public class BackupRestoreActivity extends NetworkAwareActivity {
    public static final int DEFAULT_STATE = 0;

    public BackupRestoreBinding binding;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_backup_restore, null, false);
        // id follows each lookup so the error message names the view that came back null.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.backup;
            LinearLayoutCompat backup = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.backup);
            if (backup != null) {
                id = R.id.restore;
                LinearLayoutCompat restore = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.restore);
                if (restore != null) {
                    // Stored so onContentReady can reach the views.
                    return binding = new BackupRestoreBinding((LinearLayoutCompat) view, back, backup, restore);
                }
            }
        }
        // Reports the first view the layout is missing.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // A null return means one of the three views was missing.
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
    }

    /**
     * Codes 0, 1 and 2 go to back, backup and restore respectively.
     */
    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.back).setOnClickListener(new BackupClickListener(this, 0));
        ((LinearLayoutCompat) binding.backup).setOnClickListener(new BackupClickListener(this, 1));
        ((LinearLayoutCompat) binding.restore).setOnClickListener(new BackupClickListener(this, 2));
    }
}
