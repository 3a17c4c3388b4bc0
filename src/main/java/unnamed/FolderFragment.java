/*
 * Shows one category as a folder browser. newInstance packs a key, the category and y into the
 * arguments. onViewCreated reads them back, seeds filter values from each filter's init value and
 * adds an ItemListener child into the container. pathNames holds the folder names below the root.
 * goBack pops the last name and the child back stack, and both paths redraw the breadcrumb chips
 * in the hosting FolderActivity's path bar. Selected values go to the current child fragment.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Filter;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.bean.Value;
import com.tornerix.android.tv.ui.activity.FolderActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FolderFragment extends BaseFragment implements FolderListener {

    public ListenerEvent binding;
    public com.tornerix.android.tv.bean.Class category;
    /**
     * Folder names below the root, in order; the last one is the deepest open folder.
     */
    public final ArrayList pathNames = new ArrayList();

    /**
     * The bundle keys "y", "key" and "type" must match the ones read in onViewCreated().
     */
    public static FolderFragment newInstance(String key, com.tornerix.android.tv.bean.Class type, int y) {
        Bundle bundle = new Bundle();
        bundle.putInt("y", y);
        bundle.putString("key", key);
        bundle.putParcelable("type", type);
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.container) != null) {
            return new FragmentFolderBinding((FrameLayout) view);
        }
        // When the container view is missing, the error names that resource, and null is returned
        // after Errors.fail.
        Errors.fail("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.container)));
        return null;
    }

    @Override
    public final void onViewCreated() {
        // The arguments come from newInstance, and category must be set before renderBreadcrumbs
        // runs, because it reads the type name.
        this.category = (com.tornerix.android.tv.bean.Class) getArguments().getParcelable("type");
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String key = getArguments().getString("key");
        String typeId = this.category.getTypeId();
        Style style = this.category.getStyle();
        HashMap filterOverrides = new HashMap();
        // Only filters with an init value are seeded, keyed by filter key; a repeated key keeps
        // the last filter's value.
        for (Filter filter : this.category.getFilters()) {
            if (filter.getInit() != null) {
                filterOverrides.put(filter.getKey(), filter.setActivated(filter.getInit()));
            }
        }

        // The root list is added without addToBackStack, so it never counts toward canGoBack and
        // is never popped by goBack.
        transaction.add(R.id.container, ItemListener.newInstance(key, typeId, style, filterOverrides, this.category.isFolder(), getArguments().getInt("y")), (String) null);
        transaction.commit();
        this.renderBreadcrumbs();
    }

    @Override
    public final boolean canGoBack() {
        // True only while at least one child transaction sits on the back stack, that is, when a
        // subfolder is open above the root list.
        return this.getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    public final void goBack() {
        ArrayList pathList = this.pathNames;
        // An empty path is left as is, so the back stack can still be popped.
        if (!pathList.isEmpty()) {
            pathList.remove(pathList.size() - 1);
        }

        FragmentManager manager = this.getChildFragmentManager();
        // popBackStack runs asynchronously, but the chips redraw at once from pathNames, which
        // already reflects the new depth.
        manager.popBackStack();
        this.renderBreadcrumbs();
    }

    @Override
    public final void onValueSelected(String key, Value value) {
        // If the container holds no ItemListener, the selection is dropped without error.
        Optional.ofNullable((ItemListener) this.getChildFragmentManager().findFragmentById(R.id.container)).ifPresent(new DispatchConsumer(key, value, 2));
    }

    public final void renderBreadcrumbs() {
        FolderActivity binding = (FolderActivity) getActivity();
        // Skipped when the fragment has no activity. Any attached activity is cast to
        // FolderActivity.
        if (binding != null) {
            ArrayList items = new ArrayList();
            String typeName;
            if (this.category != null) {
                typeName = this.category.getTypeName();
            } else {
                typeName = "";
            }
            // The root label is the category's type name, or the folder_root string when the name
            // is null or empty. With root "Movies" and pathNames ["A", "B"], the chips read
            // Movies, A, B.
            items.add(typeName == null || typeName.isEmpty() ? this.getString(R.string.folder_root) : typeName);
            items.addAll(this.pathNames);
            FolderActivity activity = binding;

            ((LinearLayoutCompat) activity.binding.pathBar).removeAllViews();

            // Sizes below are in dp scaled by density: at 2.0 the minimum width is 176 px, the
            // height 88 px and the end margin 32 px; text is 17 sp (unit 2).
            float density = activity.getResources().getDisplayMetrics().density;

            for (int index = 0; index < items.size(); index++) {
                String label = (String) items.get(index);
                // The last chip is the current folder. It gets the primary colour, the selector
                // background and bold text, and is not clickable.
                boolean current = index == items.size() - 1;

                MaterialTextView chip = new MaterialTextView(activity);
                chip.setText(label);
                chip.setTextSize(2, 17.0F);
                chip.setTextColor(activity.getColor(current ? R.color.ui_primary : R.color.ui_text_dim));
                chip.setSingleLine(true);
                chip.setGravity(Gravity.CENTER);
                chip.setMinWidth((int) (88.0F * density));
                int height = (int) (44.0F * density);
                chip.setMinHeight(height);
                chip.setBackgroundResource(current ? R.drawable.shape_filter_chip_selector : R.drawable.shape_filter_pill);
                if (current) {
                    chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
                } else {
                    chip.setClickable(true);
                    chip.setFocusable(true);
                    // Earlier chips get a click handler with their index, so index 0 refers to the
                    // root.
                    chip.setOnClickListener(new ClickHandler(activity, index, 0));
                }

                // Width -2 is WRAP_CONTENT; the height matches the chip's minimum height.
                ViewGroup.MarginLayoutParams params = new LinearLayoutCompat.LayoutParams(-2, height);
                params.setMarginEnd((int) (16.0F * density));
                chip.setLayoutParams(params);
                ((LinearLayoutCompat) activity.binding.pathBar).addView(chip);
            }
        }
    }
}
