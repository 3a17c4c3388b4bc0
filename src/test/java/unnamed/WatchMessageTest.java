/*
 * These tests apply room messages through DispatchTask3 and check how a WatchPartySession's room,
 * serverState and revision change. setUp gives each test a fresh session whose own member is 2 and
 * whose host is member 1, at revision 7. receive runs each message synchronously on the test
 * thread. The tests cover snapshots, numbered and unnumbered host states, the host's sync wait,
 * and members joining and leaving.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room messages a session applies (DispatchTask3 27). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.tornerix.android.tv.App.class)
public class WatchMessageTest {
    WatchPartySession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchPartySession();
        // Member 2 is not host_member_id 1, so this session takes the non-host side, with both
        // members listed.
        session.session = new WatchPartyRoom(new JSONObject("{\"member_id\":2,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1,"
                + "\"members\":[{\"id\":1,\"name\":\"host\"},{\"id\":2,\"name\":\"me\"}]}}"));
        // 7 is the baseline that the revision checks compare against.
        session.revision = 7;
    }

    void receive(String json) throws Exception {
        // run is called directly, so the assertions right after see the message already applied,
        // with no looper step.
        new DispatchTask3(session, new JSONObject(json), 27).run();
    }

    @Test
    public void aSnapshotReplacesTheRoomButNeverLowersTheRevision() throws Exception {
        receive("{\"type\":\"snapshot\",\"room\":{\"code\":\"AB12CD\",\"host_member_id\":3,"
                + "\"playback\":{\"revision\":5,\"position_ms\":42000,\"server_time_ms\":1}}}");
        assertEquals(3, session.session.getRoom().optInt("host_member_id"));
        assertEquals(42000, session.serverState.optLong("position_ms"));
        // The snapshot carried revision 5, below 7, so the room and playback were taken but the
        // revision stayed at 7.
        assertEquals(7, session.revision);
        receive("{\"type\":\"snapshot\",\"room\":{\"playback\":{\"revision\":9,\"server_time_ms\":1}}}");
        // A snapshot revision of 9, above 7, does raise it.
        assertEquals(9, session.revision);
    }

    @Test
    public void hostStateIsTakenOnlyWhenNewerOrUnnumbered() throws Exception {
        JSONObject before = session.serverState;
        receive("{\"type\":\"host_state\",\"revision\":7,\"position_ms\":1}");
        // Revision 7 equals the current one, so it is not newer; assertSame shows serverState was
        // not even replaced by a copy.
        assertSame(before, session.serverState);
        receive("{\"type\":\"host_state\",\"revision\":8,\"position_ms\":2}");
        assertEquals(2, session.serverState.optLong("position_ms"));
        // Revision 8 is taken and is also written into the room's playback object.
        assertEquals(2, session.session.getRoom().optJSONObject("playback").optLong("position_ms"));
        receive("{\"type\":\"host_state\",\"revision\":0,\"position_ms\":3}");
        assertEquals(3, session.serverState.optLong("position_ms"));
        // Revision 0 counts as unnumbered: it is applied although lower, and the stored revision
        // stays 8.
        assertEquals(8, session.revision);
    }

    @Test
    public void theHostsSyncWaitEndsWhenTheAwaitedMemberIsReady() throws Exception {
        // Here the session is the host (member_id 1), and member 2 is still buffering.
        session.session = new WatchPartyRoom(new JSONObject("{\"member_id\":1,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1,"
                + "\"members\":[{\"id\":1},{\"id\":2,\"playback_state\":\"buffering\"}]}}"));
        session.syncWaiting = true;
        session.readyMemberIds.add(2);
        receive("{\"type\":\"member_playback_state\",\"member_id\":2,\"state\":\"ready\"}");
        assertFalse(session.syncWaiting);
    }

    @Test
    public void membersJoinOnceAndStayListedOfflineWhenTheyLeave() throws Exception {
        receive("{\"type\":\"member_join\",\"member\":{\"id\":4,\"name\":\"guest\"}}");
        receive("{\"type\":\"member_join\",\"member\":{\"id\":4,\"name\":\"renamed\"}}");
        JSONArray members = session.session.getMembers();
        assertEquals(3, members.length());
        // The repeated id 4 updates the existing entry instead of adding one: host, me and guest
        // make 3, and index 2 now carries the new name.
        assertEquals("renamed", members.optJSONObject(2).optString("name"));
        receive("{\"type\":\"member_leave\",\"member_id\":4}");
        assertEquals(3, session.session.getMembers().length());
        // Leaving keeps the entry and only marks it offline.
        assertEquals("offline", session.session.getMembers().optJSONObject(2).optString("status"));
    }
}
