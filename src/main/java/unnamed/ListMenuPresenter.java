package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

/**
 * Shows a menu as a list in an expanded menu view. Action items and action views are never used
 * here, so the flag, expand and collapse hooks always return false.
 */
public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public MenuPresenterCallback callback;
    public MenuAdapter adapter;
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;

    public ListMenuPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean z) {
        // Reading the callback into a local means the null check and the call use the same
        // reference.
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, z);
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        // The context is replaced, and an inflater created, only when a context was already set.
        // The menu assignment and adapter refresh happen either way.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menu;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with no visible items opens no dialog and reports false, so the caller can
        // handle it some other way.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        // The helper owns the dialog. It gets a new presenter built on the dialog builder's
        // context and becomes that presenter's callback, so closing the submenu reaches the
        // helper.
        MenuDialogHelper helper = new MenuDialogHelper();
        helper.menu = subMenu;
        Context context = subMenu.context;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        ListMenuPresenter presenter = new ListMenuPresenter(builder.getContext());
        helper.presenter = presenter;
        presenter.callback = helper;
        subMenu.addMenuPresenter(helper.presenter, context);
        ListMenuPresenter presenter2 = helper.presenter;
        // The adapter is created on first use and reused after that.
        if (presenter2.adapter == null) {
            presenter2.adapter = new MenuAdapter(presenter2);
        }
        MenuAdapter menuAdapter = presenter2.adapter;
        AlertParams alertParams = builder.params;
        alertParams.adapter = menuAdapter;
        alertParams.onClickListener = helper;
        // A custom header view takes precedence. The icon and title are applied only when it is
        // null.
        View view = subMenu.headerView;
        if (view != null) {
            alertParams.customTitleView = view;
        } else {
            alertParams.icon = subMenu.headerIcon;
            builder.setTitle(subMenu.headerTitle);
        }
        alertParams.onKeyListener = helper;
        (helper.dialog = builder.create()).setOnDismissListener(helper);
        WindowManager.LayoutParams layoutParams = helper.dialog.getWindow().getAttributes();
        // attached-dialog window type, alt-focusable IME flag
        layoutParams.type = 1003;
        layoutParams.flags |= 131072;
        // The callback hears about the submenu only after its dialog is showing.
        helper.dialog.show();
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long id) {
        // The clicked position indexes the adapter. This presenter is passed as the one performing
        // the action, with flags 0.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }

    @Override
    public final void setCallback(MenuPresenterCallback presenterCallback) {
        throw null;
    }

    @Override
    public final void updateMenuView() {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
