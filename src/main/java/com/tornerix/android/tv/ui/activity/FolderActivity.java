package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Result;

import unnamed.FolderBinding;
import unnamed.FolderFragment;
import unnamed.NetworkAwareActivity;

/**
 * The folder screen: a site's folder (the first category of a result) browsed level by level in a
 * FolderFragment, with a breadcrumb bar; back goes up a level before it leaves.
 */
public class FolderActivity extends NetworkAwareActivity {
    public FolderBinding binding;

    public static void start(Activity activity, String key, Result result) {
        activity.startActivity(new Intent(activity, FolderActivity.class).putExtra("key", key).putExtra("result", result.toString()));
    }

    @Override
    public ViewBinding createBinding() {
        return binding = new FolderBinding(getLayoutInflater().inflate(R.layout.activity_folder, null, false));
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        if (savedInstanceState != null) return;
        Result result = Result.objectFrom(getIntent().getStringExtra("result"));
        if (result.getTypes().isEmpty()) {
            finish();
            return;
        }
        FolderFragment fragment = FolderFragment.newInstance(getIntent().getStringExtra("key"), result.getTypes().get(0), 0);
        getSupportFragmentManager().beginTransaction().add(R.id.folderContent, fragment).commitNow();
    }

    @Override
    public void onContentReady() {
        binding.back.setOnClickListener(view -> onBackPress());
    }

    /** The folder page, or null before it is added. */
    public FolderFragment getFolderFragment() {
        return (FolderFragment) getSupportFragmentManager().findFragmentById(R.id.folderContent);
    }

    @Override
    public void onBackPress() {
        FolderFragment fragment = getFolderFragment();
        if (fragment != null && fragment.canGoBack()) fragment.goBack();
        else finish();
    }
}
