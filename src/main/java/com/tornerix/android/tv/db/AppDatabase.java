package com.tornerix.android.tv.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.DanmakuCache;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;

import unnamed.DanmakuDao;

/**
 * The app's database (file "tv.db"): saved sources, watch history, favourites, live choices and
 * the danmaku chosen per episode. One instance, opened on first use; the beans query it on the
 * calling thread.
 */
@Database(entities = {Config.class, History.class, Keep.class, Live.class, DanmakuCache.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public static AppDatabase get() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) instance = Room.databaseBuilder(App.instance, AppDatabase.class, "tv.db").allowMainThreadQueries().build();
            }
        }
        return instance;
    }

    public abstract ConfigDao getConfigDao();

    public abstract HistoryDao getHistoryDao();

    public abstract KeepDao getKeepDao();

    public abstract LiveDao getLiveDao();

    public abstract DanmakuDao getDanmakuDao();
}
