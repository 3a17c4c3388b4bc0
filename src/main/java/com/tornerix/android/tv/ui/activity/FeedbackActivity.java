/*
 * Shows a feedback form with an issue type, a contact field, a note and a switch for attaching
 * logs. createBinding inflates activity_feedback and checks that the required views exist.
 * onInitialize loads the issue types, shows the selected one and turns the log switch on.
 * onContentReady attaches FeedbackClickListener with indices 0 to 3 to back, the type row, the
 * logs row and submit. getTrimmedText reads a field's text trimmed, using "" when there is none.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import unnamed.AppUtils;
import unnamed.FeedbackBinding;
import unnamed.NetworkAwareActivity;
import unnamed.ErrorReporter;
import unnamed.FeedbackClickListener;
import androidx.viewbinding.ViewBindings;

public class FeedbackActivity extends NetworkAwareActivity {

    public FeedbackBinding binding;
    /**
     * Loaded from R.array.issue_feedback_types in onInitialize and indexed by selectedType.
     */
    public String[] types;
    /**
     * Index into types, starting at 0; it must stay below types.length whenever the type label is
     * set from it.
     */
    public int selectedType;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        // `id` tracks the last view looked up so the report names the first missing one; on any
        // miss the method reports it and returns null.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.contact;
            TextInputEditText contact = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.contact);
            if (contact != null) {
                id = R.id.logs;
                SwitchMaterial logs = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.logs);
                if (logs != null) {
                    id = R.id.logsRow;
                    LinearLayoutCompat logsRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.logsRow);
                    if (logsRow != null) {
                        id = R.id.note;
                        TextInputEditText note = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.note);
                        if (note != null) {
                            id = R.id.submit;
                            MaterialTextView submit = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.submit);
                            if (submit != null) {
                                id = R.id.type;
                                MaterialTextView type = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.type);
                                if (type != null) {
                                    id = R.id.typeRow;
                                    LinearLayoutCompat typeRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.typeRow);
                                    if (typeRow != null) {
                                        return binding = new FeedbackBinding((LinearLayoutCompat) view, back, contact, logs, logsRow, note, submit, type, typeRow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        types = getResources().getStringArray(R.array.issue_feedback_types);
        // With an empty array the type label keeps its layout text; otherwise it shows
        // types[selectedType], the first entry at start.
        if (types.length > 0) binding.type.setText(types[selectedType]);
        ((SwitchMaterial) binding.logs).setChecked(true);
    }

    @Override
    public final void onContentReady() {
        binding.back.setOnClickListener(new FeedbackClickListener(this, 0));
        ((LinearLayoutCompat) binding.typeRow).setOnClickListener(new FeedbackClickListener(this, 1));
        ((LinearLayoutCompat) binding.logsRow).setOnClickListener(new FeedbackClickListener(this, 2));
        binding.submit.setOnClickListener(new FeedbackClickListener(this, 3));
    }

    /**
     * A null text gives "", otherwise surrounding whitespace is removed: "  hi \n" becomes "hi".
     */
    public static String getTrimmedText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}
