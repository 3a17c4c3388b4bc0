package unnamed;

/**
 * Touch-forwarding goes to anchor, while popup control goes to the spinner given first. The two
 * may be different views.
 */
public final class SpinnerPopupHelper extends PopupTouchForwarder {
    public final SpinnerView spinner;
    public final SpinnerDropdown adapter;

    public SpinnerPopupHelper(SpinnerView issue11323Compat, SpinnerView anchor, SpinnerDropdown iad) {
        super(anchor);
        this.spinner = issue11323Compat;
        this.adapter = iad;
    }

    @Override
    public final ListMenu getDropDownAdapter() {
        return adapter;
    }

    @Override
    public final boolean showPopup() {
        final SpinnerView issue11323Compat = this.spinner;
        // Shows only when not already showing, and always reports success.
        if (!issue11323Compat.getInternalPopup().isShowing()) {
            issue11323Compat.popup.show(issue11323Compat.getTextDirection(), issue11323Compat.getTextAlignment());
        }
        return true;
    }
}
