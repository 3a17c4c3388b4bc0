/*
 * Tests the watch-party screen's static room-code helpers. formatRoomCode keeps letters and
 * digits, uppercases them and accepts exactly six. parseRoomCode takes a link's last path segment,
 * or the trimmed text, and returns it in the same form.
 */
package com.tornerix.android.tv.watchparty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Room codes typed, scanned or opened from a link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomCodeTest {

    @Test
    public void codesAreSixLettersOrDigitsUppercased() {
        // The dash and the space are dropped, so "ab-12 cd" leaves six characters, AB12CD.
        assertEquals("AB12CD", WatchPartyActivity.formatRoomCode("ab-12 cd"));
        // Five or seven characters give an empty string, not a cut or padded code, and so does
        // null.
        assertEquals("", WatchPartyActivity.formatRoomCode("abc12"));
        assertEquals("", WatchPartyActivity.formatRoomCode("abc1234"));
        assertEquals("", WatchPartyActivity.formatRoomCode(null));
    }

    @Test
    public void linksGiveTheirLastPathSegment() {
        assertEquals("XY98ZZ", WatchPartyActivity.parseRoomCode("tvboxmobile://watch/xy98zz"));
        assertEquals("XY98ZZ", WatchPartyActivity.parseRoomCode("https://app.example/watch/XY98ZZ"));
        // A link whose path has no segment after the host gives an empty string.
        assertEquals("", WatchPartyActivity.parseRoomCode("https://app.example/"));
        assertEquals("Q1W2E3", WatchPartyActivity.parseRoomCode(" q1w2e3 "));
        assertEquals("", WatchPartyActivity.parseRoomCode(""));
    }
}
