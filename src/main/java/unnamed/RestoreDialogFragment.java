/*
 * Bottom-sheet style dialog that lists cloud items for restoring, shown through initialize only
 * when no other BottomSheetDialogFragment is already attached to the activity. inflateBinding
 * builds the view binding and initData then fills the list with a fresh CloudAdapter, so initData
 * needs the binding set first.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RestoreDialogFragment extends BindingDialogFragment {

  public RestoreDialogBinding binding;
  public CloudAdapter adapter;
  public BackupTaskBase callback;

  /**
   * Any attached BottomSheetDialogFragment, including another instance of this class, blocks the
   * show, which keeps two sheets from stacking.
   */
  public final void initialize(FragmentActivity activity, BackupTaskBase backupHandler) {
    boolean alreadyShowing = false;
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof BottomSheetDialogFragment) {
        alreadyShowing = true;
        break;
      }
    }
    if (alreadyShowing) {
      return;
    }
    show(activity.getSupportFragmentManager(), null);
    // The handler is stored only when the dialog is shown.
    callback = backupHandler;
  }

  @Override
  public final ViewBinding inflateBinding(LayoutInflater li, ViewGroup viewGroup) {
    // Inflated with attachToRoot false so the dialog base can add the view itself.
    View inflate = li.inflate(com.fengshao.android.inbox.R.layout.dialog_restore, viewGroup, false);
    int i = com.fengshao.android.inbox.R.id.recycler;
    // A deep search finds the recycler even when it is nested below the root.
    CustomRecyclerView recycler = (CustomRecyclerView) AppUtils.findViewByIdDeep(inflate, i);
    if (recycler != null) {
      return binding = new RestoreDialogBinding((LinearLayoutCompat) inflate, recycler);
    } else {
      // A layout without the recycler ends here with its resource name in the message; binding
      // then stays unset.
      Errors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
    return null;
  }

  @Override
  public final void initData() {
    ((CustomRecyclerView) binding.recycler).setItemAnimator(null);
    ((CustomRecyclerView) binding.recycler).setHasFixedSize(false);
    ((CustomRecyclerView) binding.recycler).setAdapter(adapter = new CloudAdapter(this));
    ((CustomRecyclerView) binding.recycler).addDecoration(new SpacingItemDecoration(1, 16));
    ((CustomRecyclerView) binding.recycler).setVisibility(((ArrayList) adapter.items).size() == 0 ? 8 : 0);
  }
}
