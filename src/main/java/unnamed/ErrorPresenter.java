package unnamed;

/**
 * A screen part that shows a failure: the progress dialog (a ProgressDialogHolder) to close when
 * the failure is shown.
 */
public final class ErrorPresenter {
    public Object dialog;
}
