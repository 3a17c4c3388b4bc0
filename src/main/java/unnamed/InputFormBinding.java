/*
 * Holds the root layout and two text inputs of a form, built through one of two constructor
 * shapes. The constructor with one label before the first input sets variant 0. The one with two
 * labels sets variant 1. getRoot hands back the same root layout for both variants.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final int variant;
    public final TextInputEditText primaryInput;
    public final TextInputEditText secondaryInput;

    /**
     * Only the layout and the two inputs are stored. Both MaterialTextView arguments are
     * discarded.
     */
    public InputFormBinding(LinearLayoutCompat linearLayoutCompat, MaterialTextView materialTextView, TextInputEditText textInputEditText, MaterialTextView materialTextView2, TextInputEditText textInputEditText2) {
        this.variant = 0;
        this.root = linearLayoutCompat;
        this.primaryInput = textInputEditText;
        this.secondaryInput = textInputEditText2;
    }

    /**
     * Takes one more label before the first input than the five-argument form. The labels are
     * again not kept, and only variant tells the two shapes apart.
     */
    public InputFormBinding(LinearLayoutCompat linearLayoutCompat, MaterialTextView materialTextView, MaterialTextView materialTextView2, TextInputEditText textInputEditText, MaterialTextView materialTextView3, TextInputEditText textInputEditText2) {
        this.variant = 1;
        this.root = linearLayoutCompat;
        this.primaryInput = textInputEditText;
        this.secondaryInput = textInputEditText2;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same field, so variant never changes the result.
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
