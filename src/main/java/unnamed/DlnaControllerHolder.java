package unnamed;

/**
 * The one DlnaController of the process.
 */
public abstract class DlnaControllerHolder {
    public static final DlnaController INSTANCE = new DlnaController();
}
