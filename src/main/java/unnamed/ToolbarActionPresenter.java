/*
 * Menu presenter that lets a Toolbar show one menu item's action view in place of its other
 * children. expandItemActionView attaches the item's view, stored in toolbar.s, together with
 * toolbar.r, moves the other children into toolbar.O and marks the item expanded.
 * collapseItemActionView reverses these steps and clears expandedItem. The presenter keeps the
 * current menu and the expanded item between calls, and initForMenu asks the old menu to collapse
 * that item before switching to the new one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarActionPresenter implements MenuPresenterContract {
    public final Toolbar toolbar;
    public MenuModel menu;
    public MenuItemModel expandedItem;

    public ToolbarActionPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void initForMenu(Context context, MenuModel newMenu) {
        MenuModel currentMenu = this.menu;
        if (currentMenu != null) {
            MenuItemModel item = this.expandedItem;
            if (item != null) {
                currentMenu.collapseItem(item);
            }
        }
        this.menu = newMenu;
    }

    @Override
    public final boolean flagsChanged() {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuModel closedMenu, boolean z) {
    }

    @Override
    public final void updateMenuView() {
        // Collapses when the expanded item is missing from the menu, including when no menu is
        // set. Finding the same object at any index keeps it expanded.
        if (this.expandedItem != null) {
            MenuModel currentMenu = this.menu;
            if (currentMenu != null) {
                int size = currentMenu.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            // the expanded item is no longer in the menu
            collapseItemActionView(this.expandedItem);
        }
    }

    @Override
    public final boolean collapseItemActionView(MenuItemModel item) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.s;
        // The collapse callback runs while the view is still attached, just as expand calls its
        // callback only after attaching the view.
        if (view instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) (CollapsibleView) view).actionView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.s);
        toolbar.removeView(toolbar.r);
        toolbar.s = null;
        // Expand filled O from the last child downward, so walking O backwards restores the
        // original order. For example, children A, B, C become O = [C, B, A] and are re-added as
        // A, B, C.
        ArrayList arrayList = toolbar.O;
        // restore the views hidden while the action view was expanded
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        item.menu.onItemsChanged(false);
        toolbar.t();
        return true;
    }

    @Override
    public final boolean expandItemActionView(MenuItemModel item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // toolbar.r and the action view are each detached from any other parent first, because a
        // view can have only one parent and addView would otherwise throw.
        ViewParent parent = toolbar.r.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.r);
            }
            toolbar.addView(toolbar.r);
        }
        View actionView = item.getActionView();
        toolbar.s = actionView;
        this.expandedItem = item;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.s);
            }
            ToolbarLayoutParams params = Toolbar.h();
            // Gravity.START combined with the toolbar's vertical button gravity
            params.gravity = 8388611 | (toolbar.x & 112);
            // View type 2 marks views added for the expanded state; the loop below keeps these,
            // along with toolbar.i.
            params.viewType = 2;
            toolbar.s.setLayoutParams(params);
            toolbar.addView(toolbar.s);
        }
        // hide every child that is not part of the expanded state
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            // Walking from the last index means removeViewAt never shifts children that have not
            // yet been visited.
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.i) {
                toolbar.removeViewAt(childCount);
                toolbar.O.add(childAt);
            }
        }
        toolbar.requestLayout();
        item.actionViewExpanded = true;
        item.menu.onItemsChanged(false);
        View view = toolbar.s;
        if (view instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) (CollapsibleView) view).actionView.onActionViewExpanded();
        }
        toolbar.t();
        return true;
    }
}
