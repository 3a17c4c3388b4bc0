/*
 * Shows one notice whose title, content, date and status come from Intent string extras, putting a
 * string resource in place of any extra that is missing or empty. createBinding inflates the
 * layout, finds five child views and stores them in binding. onContentReady and onInitialize both
 * read binding without a null check, so they depend on createBinding having returned a non-null
 * binding first. getStateRes picks the status badge background from the raw status text.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;

import unnamed.AppUtils;
import unnamed.ClickListener;
import unnamed.FormatHolder;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class NoticeDetailActivity extends NetworkAwareActivity {

    public static final int DEFAULT = 0;

    public FormatHolder binding;

    @Override
    public final boolean shouldAddInsetView() {
        return false;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_notice_detail, null, false);
        // id always holds the view being looked up, so when a lookup fails the report names that
        // view; for example, if content is absent, id is R.id.content when control falls through.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.content;
            MaterialTextView content = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.content);
            if (content != null) {
                id = R.id.meta;
                MaterialTextView meta = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.meta);
                if (meta != null) {
                    id = R.id.status;
                    MaterialTextView status = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.status);
                    if (status != null) {
                        id = R.id.title;
                        MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            return binding = new FormatHolder((LinearLayoutCompat) view, back, content, meta, status, title);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; binding stays unset and null is returned
        // after the resource name is reported.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.back).setOnClickListener(new ClickListener(this, 5));
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // Any of these extras can be null; TextUtils.isEmpty treats null and "" the same, so
        // either one gets the fallback string below.
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String date = getIntent().getStringExtra("date");
        String status = getIntent().getStringExtra("status");
        ((MaterialTextView) binding.title).setText(TextUtils.isEmpty(title) ? getString(R.string.update_notice_title) : title);
        ((MaterialTextView) binding.content).setText(TextUtils.isEmpty(content) ? getString(R.string.update_notice_empty) : content);
        ((MaterialTextView) binding.status).setText(TextUtils.isEmpty(status) ? getString(R.string.update_notice_status_default) : status);
        ((MaterialTextView) binding.status).setBackgroundResource(getStateRes(status));
        ((MaterialTextView) binding.meta).setText(TextUtils.isEmpty(date) ? getString(R.string.update_notice_source_backend) : getString(R.string.update_notice_source_backend) + "  " + date);
    }

    /**
     * Compares the status with the localized maintenance and important strings by exact equality;
     * anything else, including null or text in another language, maps to the normal shape.
     */
    private int getStateRes(String status) {
        if (!TextUtils.isEmpty(status) && status.equals(getString(R.string.update_notice_status_maintenance))) return R.drawable.shape_notice_state_maintenance;
        if (!TextUtils.isEmpty(status) && status.equals(getString(R.string.update_notice_status_important))) return R.drawable.shape_notice_state_important;
        return R.drawable.shape_notice_state_normal;
    }
}
