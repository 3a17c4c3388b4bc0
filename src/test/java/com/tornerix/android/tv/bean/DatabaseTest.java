/*
 * Saves, finds, lists and deletes history, keeps, sources, danmaku choices and backups through the
 * beans' static helpers and the app's Room database. A key such as "s1@@@v1" splits on "@@@" into
 * the site key and the vod id. Before each test, the static database instance is closed and
 * cleared, so every test sees only the rows it wrote itself. The tests run under the app's own App
 * class, so App.instance and its Gson are available.
 */
package com.tornerix.android.tv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** History, keeps and sources in the Room database. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class DatabaseTest {

    /**
     * Robolectric gives each test a new app and data folder, but the static database of an earlier
     * test class (rows it left) outlives it in the same JVM: start from this test's own database.
     */
    @Before
    public void freshDatabase() throws Exception {
        // The field is private and static, so it is read and cleared by reflection. The old
        // database is closed before the reference is dropped so its connection is not left open.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase old = (AppDatabase) instance.get(null);
        if (old != null) old.close();
        instance.set(null, null);
    }

    @Test
    public void historySavedIsFoundAndListedNewestFirst() {
        // This row keeps its createTime of 100. The second row has none, so it must get a later
        // time when saved, which puts it first in getAll.
        History old = History.objectFrom("{\"key\":\"s1@@@v1\",\"vodName\":\"Old\",\"createTime\":100,\"cid\":3}");
        old.save();
        History fresh = new History();
        fresh.setKey("s2@@@v2");
        fresh.setVodName("Fresh");
        fresh.save();

        History found = History.find("s1@@@v1");
        assertEquals("Old", found.getVodName());
        assertEquals(100, found.getCreateTime());
        // getSiteKey and getVodId come from splitting the key on "@@@".
        assertEquals("s1", found.getSiteKey());
        assertEquals("v1", found.getVodId());
        List<History> all = History.getAll();
        assertEquals("s2@@@v2", all.get(0).getKey());
        assertTrue(all.get(0).getCreateTime() > 100);

        found.delete();
        assertNull(History.find("s1@@@v1"));
    }

    @Test
    public void historyWithoutNameOrSiteKeyIsNotSaved() {
        // One history has no vodName and the other has a key without "@@@". Both must fail
        // canSave, and save then writes nothing.
        History noName = History.objectFrom("{\"key\":\"s@@@v\"}");
        History noSite = History.objectFrom("{\"key\":\"plain\",\"vodName\":\"N\"}");
        assertFalse(noName.canSave());
        assertFalse(noSite.canSave());
        noName.save();
        noSite.save();
        assertNull(History.find("s@@@v"));
        assertNull(History.find("plain"));
        // objectFrom returns null for text that is not JSON.
        assertNull(History.objectFrom("not json"));
    }

    @Test
    public void keepRoundTripsThroughItsJson() {
        // The keep is read with the app's own Gson, so the round trip below uses the same field
        // mapping as the app.
        Keep keep = App.instance.gson.fromJson("{\"key\":\"a@@@1\",\"vodName\":\"K\",\"type\":0,\"cid\":7,\"createTime\":50}", Keep.class);
        keep.save();
        Keep found = Keep.find("a@@@1");
        assertEquals(7, found.getCid());
        assertEquals(50, found.getCreateTime());
        assertEquals("K", App.instance.gson.fromJson(App.instance.gson.toJson(found), Keep.class).getVodName());
        // The database is fresh, so this one keep is the only row of type 0.
        assertEquals(1, Keep.getAll(0).size());
        found.delete();
        assertNull(Keep.find("a@@@1"));
    }

    @Test
    public void sourceOfAnAddressIsSavedOnceAndKeepsItsId() {
        // find by address and type inserts a row with a positive id when none exists, and later
        // returns that same row. The same address with type 1 is a separate row.
        Config first = Config.find("http://x/a.json", 0);
        assertTrue(first.getId() > 0);
        assertEquals(first.getId(), Config.find("http://x/a.json", 0).getId());
        assertTrue(Config.find("http://x/a.json", 1).getId() != first.getId());

        // Saving a built source with an existing address and type updates that row and takes its
        // id instead of adding one.
        Config again = Config.create(0).url("http://x/a.json").name("Named");
        again.save();
        assertEquals(first.getId(), again.getId());
        assertEquals("Named", Config.find(first.getId()).getName());
        // With no description set, getDesc falls back to the name.
        assertEquals("Named", Config.find(first.getId()).getDesc());

        again.delete();
        assertNull(Config.find(first.getId()));
        // After the delete, the current vod source may not still point at the removed address.
        assertTrue(Config.vod().isEmpty() || !Config.vod().getUrl().equals("http://x/a.json"));
    }

    @Test
    public void danmakuChoiceIsKeptPerEpisode() {
        // The context holds title, episode name, index, vod key and episode address. A choice
        // saved for E1 must not be found for E2 at index 1.
        DanmakuMatchContext context = new DanmakuMatchContext("T", "", "E1", 0, "s@@@v", "http://e/1");
        Danmaku danmaku = Danmaku.from("http://d/1.xml");
        DanmakuCache.save(context, danmaku);
        DanmakuCache found = DanmakuCache.find(context);
        assertEquals("http://d/1.xml", found.getUrl());
        // The name is taken from the last path segment of the URL.
        assertEquals("1.xml", found.getName());
        assertNull(DanmakuCache.find(new DanmakuMatchContext("T", "", "E2", 1, "s@@@v", "http://e/2")));
    }

    @Test
    public void backupRestoresEveryTable() {
        Config config = Config.find("http://b/c.json", 0);
        // The history's cid points at the source's id, so the restore must bring the source back
        // under the same id.
        History history = History.objectFrom("{\"key\":\"b@@@1\",\"vodName\":\"H\",\"createTime\":9,\"cid\":" + config.getId() + "}");
        history.save();
        // The backup is serialized before both rows are deleted, so restoring it has something to
        // bring back.
        String json = Backup.create().toString();
        history.delete();
        config.delete();

        Backup backup = Backup.objectFrom(json);
        assertFalse(backup.getConfig().isEmpty());
        backup.restore();
        assertEquals(config.getId(), Config.find("http://b/c.json", 0).getId());
        assertEquals(9, History.find("b@@@1").getCreateTime());
        // A JSON array instead of an object gives an empty backup rather than an error.
        assertTrue(Backup.objectFrom("[]").getConfig().isEmpty());
    }
}
