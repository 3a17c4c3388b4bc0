/*
 * Sends one analytics event to a player's collector when run, typically after being posted to an
 * event dispatcher's handler. kind picks the event. The constructors taking a format and
 * evaluation, buffer figures, a time, or a name with two times set kinds 9, 1, 2 and 4, and the
 * general constructor takes its kind from the caller. run follows the dispatcher to its listener,
 * the listener's player and that player's collector, then sends a fixed event code with an event
 * object.
 */
package unnamed;

public final class PlayerEventTask implements Runnable {
    public final int kind;
    public final EventDispatcher dispatcher;

    /**
     * Kind 9 has no case of its own, so run handles it in the default branch.
     */
    public PlayerEventTask(EventDispatcher eventDispatcher, androidx.media3.common.Format format, androidx.media3.exoplayer.DecoderReuseEvaluation evaluation) {
        this.kind = 9;
        this.dispatcher = eventDispatcher;
    }

    /**
     * Built by ActionHelper's buffer report, and run sends event code 1011 for kind 1.
     */
    public PlayerEventTask(EventDispatcher eventDispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.kind = 1;
        this.dispatcher = eventDispatcher;
    }

    public PlayerEventTask(EventDispatcher eventDispatcher, long timeMs) {
        this.kind = 2;
        this.dispatcher = eventDispatcher;
    }

    public PlayerEventTask(EventDispatcher eventDispatcher, String name, long timestampMs, long durationMs) {
        this.kind = 4;
        this.dispatcher = eventDispatcher;
    }

    /**
     * ActionHelper passes kind 3 here with the track configuration as payload.
     */
    public PlayerEventTask(EventDispatcher eventDispatcher, Object payload, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        EventDispatcher eventDispatcher = this.dispatcher;
        // Each kind maps to one event code: 0 to 1029, 1 to 1011, 2 to 1010, 3 to 1032, 4 to 1008,
        // 5 to 1012, 6 to 1007, 7 to 1031, 8 to 1014, and any other kind, 9 included, to 1009.
        switch (i) {
            case 0:
                // The dispatcher-to-collector chain is read when the task runs, not when it is
                // built, so a null link at any step throws NullPointerException at run time.
                PlayerComponentListener listener = eventDispatcher.listener;
                String str = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector = listener.player.analyticsCollector;
                // generateEventTime is called inside run, so the event is stamped when the handler
                // runs the task, not when the task was created.
                collector.sendEvent(collector.generateEventTime(), 1029, new AnalyticsEvent(1));
                return;
            case 1:
                PlayerComponentListener listener2 = eventDispatcher.listener;
                String str2 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector2 = listener2.player.analyticsCollector;
                collector2.sendEvent(collector2.generateEventTime(), 1011, new AnalyticsEvent(29));
                return;
            case 2:
                PlayerComponentListener listener3 = eventDispatcher.listener;
                String str3 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector3 = listener3.player.analyticsCollector;
                collector3.sendEvent(collector3.generateEventTime(), 1010, new AnalyticsAction(0));
                return;
            case 3:
                PlayerComponentListener listener4 = eventDispatcher.listener;
                String str4 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector4 = listener4.player.analyticsCollector;
                collector4.sendEvent(collector4.generateEventTime(), 1032, new AnalyticsAction(8));
                return;
            case 4:
                PlayerComponentListener listener5 = eventDispatcher.listener;
                String str5 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector5 = listener5.player.analyticsCollector;
                collector5.sendEvent(collector5.generateEventTime(), 1008, new DecoderAnalyticsEvent(18));
                return;
            case 5:
                PlayerComponentListener listener6 = eventDispatcher.listener;
                String str6 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector6 = listener6.player.analyticsCollector;
                collector6.sendEvent(collector6.generateEventTime(), 1012, new AnalyticsAction(7));
                return;
            case 6:
                PlayerComponentListener listener7 = eventDispatcher.listener;
                String str7 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector7 = listener7.player.analyticsCollector;
                collector7.sendEvent(collector7.generateEventTime(), 1007, new AnalyticsEvent(6));
                return;
            case 7:
                PlayerComponentListener listener8 = eventDispatcher.listener;
                String str8 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector8 = listener8.player.analyticsCollector;
                collector8.sendEvent(collector8.generateEventTime(), 1031, new AnalyticsEvent(19));
                return;
            case 8:
                PlayerComponentListener listener9 = eventDispatcher.listener;
                String str9 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector9 = listener9.player.analyticsCollector;
                collector9.sendEvent(collector9.generateEventTime(), 1014, new AnalyticsEvent(25));
                return;
            default:
                PlayerComponentListener listener10 = eventDispatcher.listener;
                String str10 = MediaUtil.deviceName;
                PlayerAnalyticsCollector collector10 = listener10.player.analyticsCollector;
                collector10.sendEvent(collector10.generateEventTime(), 1009, new AnalyticsEvent(21));
                return;
        }
    }
}
