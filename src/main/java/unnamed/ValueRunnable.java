/*
 * Task that shows value as a toast through MediaSecret.showToast; mode 0 and every other mode make
 * the same call.
 */
package unnamed;

public final class ValueRunnable implements Runnable {

    public final int mode;
    public final String value;

    public ValueRunnable(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String value = this.value;
        switch (mode) {
            case 0 -> MediaSecret.showToast(value);
            default -> MediaSecret.showToast(value);
        }
    }
}
