/*
 * Immutable width, height and alpha, set once in the constructor.
 */
package unnamed;

public final class Metrics {
    public final float alpha;
    public final int width;
    public final int height;


    public Metrics(int width, int height, float alpha) {
        this.alpha = alpha;
        this.width = width;
        this.height = height;
    }
}
