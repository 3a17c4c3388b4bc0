/*
 * Hosts a single SearchFragment; start passes the keyword as an intent extra, and onInitialize
 * copies it into the fragment's arguments under the same "keyword" key.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;

import unnamed.NetworkAwareActivity;
import unnamed.SearchFragment;

/** The search screen: the search page on its own, started with a keyword (searched at once). */
public class SearchActivity extends NetworkAwareActivity {

    public static void start(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("keyword", keyword));
    }

    @Override
    public ViewBinding createBinding() {
        android.view.View root = getLayoutInflater().inflate(R.layout.activity_fragment_host, null, false);
        return () -> root;
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is added only on a first start. commitNow adds it at once.
        if (savedInstanceState != null) return;
        Bundle args = new Bundle();
        args.putString("keyword", getIntent().getStringExtra("keyword"));
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNow();
    }
}
