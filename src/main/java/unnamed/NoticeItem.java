package unnamed;

import android.text.TextUtils;

/**
 * One notice of the notice list: title, summary, full text, date, status tag and whether it is
 * marked important.
 */
public final class NoticeItem {
    public final String title;
    public final String summary;
    public final String text;
    public final String date;
    public final String status;
    public final boolean important;

    private NoticeItem(String title, String summary, String text, String date, String status, boolean important) {
        this.title = title;
        this.summary = summary;
        this.text = text;
        this.date = date;
        this.status = status;
        this.important = important;
    }

    /**
     * A notice with neither title nor text gives null.
     */
    public static NoticeItem create(String title, String summary, String text, String date, String status, boolean important) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) return null;
        return new NoticeItem(title, summary, text, date, status, important);
    }
}
