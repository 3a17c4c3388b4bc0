package unnamed;

/**
 * The arc a SpinnerDrawable draws: its start and end (fractions of a turn), its rotation, the
 * values saved at the start of the current cycle, its colours and whether the arrow shows.
 */
public final class SpinnerRing {
    public float start;
    public float end;
    public float rotation;
    public float savedStart;
    public float savedEnd;
    public float savedRotation;
    public int[] colors = {0xFF000000};
    public int colorIndex;
    public int color = 0xFF000000;
    public boolean arrowVisible;

    public void setColorIndex(int index) {
        this.colorIndex = index;
        this.color = this.colors[index];
    }
}
