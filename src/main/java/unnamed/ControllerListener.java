package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

/**
 * Follows the controls of a kind 3 ContactAuthorBinding's PlayerView: while they show, the
 * binding's back callback (fifth) is enabled and holds the hide task (fourth), so back hides them.
 */
public final class ControllerListener implements PlayerView.ControllerVisibilityListener {
    public final ContactAuthorBinding binding;

    public ControllerListener(ContactAuthorBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        ControllerBackCallback back = (ControllerBackCallback) binding.fifth;
        back.first = visibility == View.VISIBLE ? binding.fourth : null;
        back.setEnabled(back.first != null);
    }
}
