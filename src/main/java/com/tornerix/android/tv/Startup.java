package com.tornerix.android.tv;

import android.content.Context;

import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import androidx.startup.Initializer;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import java.util.Collections;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DefaultHolder;
import unnamed.Doh;
import unnamed.DohManager;
import unnamed.MessageBusIndex;

import org.greenrobot.eventbus.EventBus;

/**
 * Startup initializer with no dependencies. It sets crash handling, the log adapter, the
 * default message bus and the DoH config.
 */
public class Startup implements Initializer {

    @Override
    public final Object create(Context context) {
        // The crash config starts from the current one; crashes in the background are silent and
        // the crash screen is CrashActivity.
        CaocConfig.Builder.create().enabled(true).backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .errorActivity(CrashActivity.class).apply();

        // Logcat output tagged "TV", with no method frames and no thread info.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().methodCount(0).showThreadInfo(false).tag("TV").build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        // The default bus can be installed only once. A second call throws EventBusException, so
        // create must run once per process, before the default instance is first used.
        EventBus.builder().addIndex(new MessageBusIndex()).installDefaultEventBus();

        DohManager dohManager = DefaultHolder.getDohManager();
        String json = AppUtils.getStringPreference("doh", "");
        // Gson returns null for the empty default, so an unset "doh" preference falls back to
        // Doh(0).
        Doh dohConfig = new Gson().fromJson(json, Doh.class);
        dohManager.setConfig(dohConfig != null ? dohConfig : new Doh(0));
        return null;
    }

    @Override
    public final List dependencies() {
        return Collections.emptyList();
    }
}
