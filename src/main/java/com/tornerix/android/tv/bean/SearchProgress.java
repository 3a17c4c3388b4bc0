/*
 * Immutable snapshot of a running search's counters. The constructor clamps every negative count
 * to 0, so -3 is stored as 0. No relation between completed and total is checked.
 */
package com.tornerix.android.tv.bean;

public class SearchProgress {

    private final int total;
    private final int completed;
    private final int success;
    private final int empty;
    private final int failed;
    private final boolean running;

    public SearchProgress(int total, int completed, int success, int empty, int failed, boolean running) {
        this.total = Math.max(0, total);
        this.completed = Math.max(0, completed);
        this.success = Math.max(0, success);
        this.empty = Math.max(0, empty);
        this.failed = Math.max(0, failed);
        this.running = running;
    }

    public int getCompleted() {
        return completed;
    }

    public int getEmpty() {
        return empty;
    }

    public int getFailed() {
        return failed;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public boolean isRunning() {
        return running;
    }
}
