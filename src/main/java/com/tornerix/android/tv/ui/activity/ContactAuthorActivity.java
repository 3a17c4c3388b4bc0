/*
 * Shows a contact screen with QQ and WeChat rows and two reward QR images. createBinding inflates
 * activity_contact_author and checks that every required view exists. onInitialize puts the Alipay
 * and WeChat QR drawables in place and hides their pending labels. onContentReady then attaches a
 * ContactClickListener with indices 0, 1 and 2 to the back arrow, the QQ row and the WeChat row.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.fengshao.android.inbox.R;

import androidx.viewbinding.ViewBinding;
import unnamed.ContactClickListener;
import unnamed.AppUtils;
import unnamed.ActivityContactAuthorBinding;
import unnamed.NetworkAwareActivity;
import unnamed.ErrorReporter;
import androidx.viewbinding.ViewBindings;

public class ContactAuthorActivity extends NetworkAwareActivity {

    public ActivityContactAuthorBinding binding;

    @Override
    public final ViewBinding createBinding() {
        // `id` follows the last view looked up, so the report names the first one that is missing;
        // qqValue and wechatValue must exist but are not kept in the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_contact_author, null, false);
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.qqRow;
            LinearLayoutCompat qqRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.qqRow);
            if (qqRow != null) {
                id = R.id.qqValue;
                if (ViewBindings.findChildViewById(view, R.id.qqValue) != null) {
                    id = R.id.rewardAlipayPending;
                    TextView alipayPending = (TextView) ViewBindings.findChildViewById(view, R.id.rewardAlipayPending);
                    if (alipayPending != null) {
                        id = R.id.rewardAlipayQr;
                        ImageView alipayQr = (ImageView) ViewBindings.findChildViewById(view, R.id.rewardAlipayQr);
                        if (alipayQr != null) {
                            id = R.id.rewardWechatPending;
                            TextView wechatPending = (TextView) ViewBindings.findChildViewById(view, R.id.rewardWechatPending);
                            if (wechatPending != null) {
                                id = R.id.rewardWechatQr;
                                ImageView wechatQr = (ImageView) ViewBindings.findChildViewById(view, R.id.rewardWechatQr);
                                if (wechatQr != null) {
                                    id = R.id.wechatRow;
                                    LinearLayoutCompat wechatRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.wechatRow);
                                    if (wechatRow != null) {
                                        id = R.id.wechatValue;
                                        if (ViewBindings.findChildViewById(view, R.id.wechatValue) != null) {
                                            // The root view is cast to NestedScrollView, so the
                                            // layout's top-level element must be one.
                                            return binding = new ActivityContactAuthorBinding((NestedScrollView) view, back, qqRow, alipayPending, alipayQr, wechatPending, wechatQr, wechatRow);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing view is reported and null is returned instead of a binding.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // Both reward images are always shown with their bundled drawables, and the matching
        // pending labels are always hidden.
        ImageView alipayQr = (ImageView) binding.rewardAlipayQr;
        TextView alipayPending = (TextView) binding.rewardAlipayPending;
        alipayQr.setImageResource(R.drawable.reward_alipay_qr);
        alipayQr.setVisibility(View.VISIBLE);
        alipayPending.setVisibility(View.GONE);
        ImageView wechatQr = (ImageView) binding.rewardWechatQr;
        TextView wechatPending = (TextView) binding.rewardWechatPending;
        wechatQr.setImageResource(R.drawable.reward_wechat_qr);
        wechatQr.setVisibility(View.VISIBLE);
        wechatPending.setVisibility(View.GONE);
    }

    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.back).setOnClickListener(new ContactClickListener(this, 0));
        ((LinearLayoutCompat) binding.qqRow).setOnClickListener(new ContactClickListener(this, 1));
        ((LinearLayoutCompat) binding.wechatRow).setOnClickListener(new ContactClickListener(this, 2));
    }
}
