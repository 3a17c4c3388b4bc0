package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;

import unnamed.AppUtils;
import unnamed.BackgroundExecutor;
import unnamed.BackupTaskBase;
import unnamed.ConfigEvent;
import unnamed.ConfigSelector;
import unnamed.ConfigType;
import unnamed.DanmakuSettingFragment;
import unnamed.DispatchConsumer;
import unnamed.DispatchTask;
import unnamed.DispatchTask3;
import unnamed.HomeConfigCallback;
import unnamed.LiveState;
import unnamed.NetworkAwareActivity;
import unnamed.ReloadController;
import unnamed.SearchFragment;
import unnamed.SettingsFragment;
import unnamed.UiUtils;
import unnamed.UpdateChecker;
import unnamed.VodState;

/**
 * The launcher screen. It hosts four pages switched by hide and show: 0 the VOD home
 * (ConfigSelector), 1 search (SearchFragment in tab mode), 2 "Mine" (SettingsFragment) and 3 the
 * player settings (DanmakuSettingFragment). At start it loads the last VOD and live sources and
 * checks for an update; a viewed or shared link is played or loaded as a live list.
 */
public class HomeActivity extends NetworkAwareActivity {
    public View root;
    public TextView[] tabs;
    public int currentPage;
    public int lastOrientation;

    @Override
    public ViewBinding createBinding() {
        root = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        tabs = new TextView[] {root.findViewById(R.id.navVod), root.findViewById(R.id.navSearch), root.findViewById(R.id.navMine)};
        return () -> root;
    }

    private static Fragment newPage(int page) {
        if (page == 0) return new ConfigSelector();
        if (page == 2) return new SettingsFragment();
        if (page == 3) return new DanmakuSettingFragment();
        SearchFragment search = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("tabMode", true);
        search.setArguments(args);
        return search;
    }

    /** The page fragment (0 to 3). */
    public Fragment getPage(int page) {
        return getSupportFragmentManager().findFragmentByTag("page" + page);
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        lastOrientation = getResources().getConfiguration().orientation;
        FragmentManager manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (int page = 0; page < 4; page++) {
                Fragment fragment = newPage(page);
                transaction.add(R.id.container, fragment, "page" + page);
                if (page != 0) transaction.hide(fragment);
            }
            transaction.commitNow();
            Config vod = Config.vod();
            if (!vod.isEmpty()) VodState.load(vod, new HomeConfigCallback(this, 2));
            Config live = Config.live();
            if (!live.isEmpty()) LiveState.load(live, new BackupTaskBase(2));
            if (AppUtils.getBooleanPreference("update", true)) BackgroundExecutor.execute(new DispatchTask3(new UpdateChecker(), this, 10));
        } else {
            currentPage = savedInstanceState.getInt("page");
        }
        setCurrentPage(currentPage);
        if (savedInstanceState == null) handleIntent(getIntent());
    }

    @Override
    public void onContentReady() {
        for (int i = 0; i < tabs.length; i++) {
            int page = i;
            tabs[i].setOnClickListener(view -> setCurrentPage(page));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", currentPage);
    }

    /** Shows page (0 to 3) and hides the others; page 3 belongs to the "Mine" tab. */
    public void setCurrentPage(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 4; i++) {
            Fragment fragment = getPage(i);
            if (fragment == null) continue;
            if (i == page) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentPage = page;
        for (int i = 0; i < tabs.length; i++) {
            boolean current = i == Math.min(page, 2);
            tabs[i].setSelected(current);
            tabs[i].setTextColor(getColor(current ? R.color.ui_primary : R.color.ui_text_dim));
        }
    }

    @Override
    public void onBackPress() {
        if (currentPage == 3) setCurrentPage(2);
        else if (currentPage != 0) setCurrentPage(0);
        else finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A viewed link, or a shared file, is played or (an .m3u list or shared text) loaded as the
     * live source, once storage access is settled.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getData() == null) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) intent.setDataAndType(stream, intent.getType());
        }
        boolean view = Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_SEND.equals(intent.getAction());
        if (!view || intent.getData() == null) return;
        UiUtils.requestAndRun(this, new DispatchConsumer(this, intent, 3));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mainHandler.post(new DispatchTask(this, newConfig, 26));
    }

    /**
     * Shows the home again when the VOD source changed or a reload was asked for, and the live
     * panel when the live source changed.
     */
    @Override
    public void onSubscribe(Object event) {
        ConfigSelector vod = (ConfigSelector) getPage(0);
        if (vod == null) return;
        boolean vodChanged = event instanceof ConfigEvent && ((ConfigEvent) event).type == ConfigType.VOD;
        boolean reload = event instanceof ReloadController && ((ReloadController) event).type != 2;
        if (vodChanged || reload) vod.reload();
        else if (event instanceof ConfigEvent && vod.livePanel != null) vod.livePanel.refresh();
    }
}
