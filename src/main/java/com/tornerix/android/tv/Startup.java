package com.tornerix.android.tv;

import android.content.Context;

import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ClientConfig;
import unnamed.ClientInterceptor;
import unnamed.CrashConfig;
import unnamed.CrashConfigHolder;
import unnamed.DefaultHolder;
import unnamed.DefaultRequestFactory;
import unnamed.DohConfig;
import unnamed.DohManager;
import unnamed.MessageBus;
import unnamed.MessageBusBuilder;
import unnamed.MessageBusException;
import unnamed.MessageBusIndex;
import unnamed.StartupInitializer;
import unnamed.ThreadTagHolder;

/**
 * Startup initializer with no dependencies. It sets crash handling, the client interceptor, the
 * default message bus and the DoH config.
 */
public class Startup implements StartupInitializer {

    @Override
    public final Object create(Context context) {
        CrashConfig prev = CrashConfigHolder.config;
        CrashConfig config = new CrashConfig();
        // Only extra is carried over from the previous crash config. Every other field is
        // replaced.
        config.extra = prev.extra;
        config.enabled = true;
        config.mode = 0;
        config.errorActivity = CrashActivity.class;
        CrashConfigHolder.config = config;

        ClientConfig builder = new ClientConfig();
        builder.mode = 0;
        builder.verbose = false;
        builder.deviceType = "TV";
        // A default factory is filled in only when none was set. The finished values are then
        // copied into a separate config.
        if (builder.factory == null) {
            builder.factory = new DefaultRequestFactory(4);
        }
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.mode = builder.mode;
        clientConfig.verbose = builder.verbose;
        clientConfig.factory = builder.factory;
        clientConfig.deviceType = builder.deviceType;
        ClientInterceptor clientInterceptor = new ClientInterceptor(clientConfig);
        ((ArrayList) ThreadTagHolder.holder.items).add(clientInterceptor);

        MessageBus current = MessageBus.defaultInstance;
        MessageBusBuilder busBuilder = new MessageBusBuilder();
        MessageBusIndex index = new MessageBusIndex();
        if (busBuilder.indexes == null) {
            busBuilder.indexes = new ArrayList<>();
        }
        busBuilder.indexes.add(index);
        // The default bus can be installed only once. A second call throws MessageBusException, so
        // create must run once per process, before the default instance is first used.
        synchronized (MessageBus.class) {
            if (MessageBus.defaultInstance != null) {
                throw new MessageBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            MessageBus.defaultInstance = new MessageBus(busBuilder);
        }

        DohManager dohManager = DefaultHolder.getDohManager();
        String json = AppUtils.getStringPreference("doh", "");
        // Gson returns null for the empty default, so an unset "doh" preference falls back to
        // DohConfig(0).
        DohConfig dohConfig = new Gson().fromJson(json, DohConfig.class);
        dohManager.setConfig(dohConfig != null ? dohConfig : new DohConfig(0));
        return null;
    }

    @Override
    public final List dependencies() {
        return Collections.emptyList();
    }
}
