/*
 * Hosts a CloudFragment inside the container view and wires the back and refresh buttons to
 * CloudClickListener instances told apart by code. The binding built in createBinding is kept for
 * onContentReady, and onInitialize either adds a fresh fragment or picks up the one restored after
 * recreation.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;

import unnamed.AppUtils;
import unnamed.CloudBinding;
import unnamed.CloudClickListener;
import unnamed.CloudFragment;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentTransaction;

public class CloudActivity extends NetworkAwareActivity {
    public static final int DEFAULT_STATE = 0;

    public CloudBinding binding;
    public CloudFragment loginFragment;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_cloud, null, false);
        // id tracks the current lookup so the report names the first missing view.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.container;
            // The container is only checked for presence, not kept in the binding, because the
            // fragment is placed into it by resource ID.
            if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.container) != null) {
                id = R.id.refresh;
                MaterialTextView refresh = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.refresh);
                if (refresh != null) {
                    // Stored so onContentReady can reach back and refresh.
                    return binding = new CloudBinding((LinearLayoutCompat) view, back, refresh);
                }
            }
        }
        // Reports the first view the layout is missing.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // A new fragment is added only on a first start; after recreation the FragmentManager
        // restores the earlier one itself, so adding again would put a second fragment in the
        // container.
        if (savedInstanceState == null) {
            loginFragment = new CloudFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, loginFragment, null);
            transaction.commit();
        } else {
            // Recovers the restored fragment so loginFragment points at the instance actually on
            // screen.
            loginFragment = (CloudFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public final void onContentReady() {
        binding.back.setOnClickListener(new CloudClickListener(this, DEFAULT_STATE));
        binding.refresh.setOnClickListener(new CloudClickListener(this, 1));
    }
}
