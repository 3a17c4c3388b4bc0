package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;

/** A section header of the notice list (adapter_notice_header): its title. */
public final class NoticeHeaderBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView title;

    private NoticeHeaderBinding(LinearLayoutCompat root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
    }

    /** Inflates a header for parent (not attached to it). */
    public static NoticeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new NoticeHeaderBinding((LinearLayoutCompat) inflater.inflate(R.layout.adapter_notice_header, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
