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
import unnamed.CloudLoginFragment;
import unnamed.Logger2;
import unnamed.NetworkAwareActivity;
import unnamed.ViewBinding;
import unnamed.jf;

public class CloudActivity extends NetworkAwareActivity {
    public static final int DEFAULT_STATE = 0;

    public CloudBinding binding;
    public CloudLoginFragment loginFragment;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_cloud, null, false);
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) AppUtils.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.container;
            // The container is required but not kept in the binding, because the fragment inside
            // it is found by R.id.container.
            if ((FragmentContainerView) AppUtils.findChildViewById(view, R.id.container) != null) {
                id = R.id.refresh;
                MaterialTextView refresh = (MaterialTextView) AppUtils.findChildViewById(view, R.id.refresh);
                if (refresh != null) {
                    // Stored so setupListeners can reach back and refresh.
                    return binding = new CloudBinding((LinearLayoutCompat) view, back, refresh, 0);
                }
            }
        }
        // Reports the first view the layout is missing.
        Logger2.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        // Only a fresh start creates and commits a new login fragment. After recreation, the
        // fragment already in R.id.container is reused, so it is never added twice.
        if (savedInstanceState == null) {
            loginFragment = new CloudLoginFragment();
            jf transaction = new jf(O0());
            transaction.j(loginFragment, null);
            transaction.e();
        } else {
            loginFragment = (CloudLoginFragment) O0().A(R.id.container);
        }
    }

    @Override
    public final void setupListeners() {
        // Code 0 goes back, and code 1 refreshes through CloudClickListener.
        binding.back.setOnClickListener(new CloudClickListener(this, DEFAULT_STATE));
        binding.refresh.setOnClickListener(new CloudClickListener(this, 1));
    }
}
