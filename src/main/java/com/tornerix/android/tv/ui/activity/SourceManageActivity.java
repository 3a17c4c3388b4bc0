/*
 * Manages VOD sources when the "type" extra is 0, and live sources for any other value. refresh
 * fills the current-source panel from VodState or LiveState and reloads SourceAdapter with the
 * non-empty configs from Config.getAll. It runs once in onInitialize and again for each
 * ConfigEvent delivered on the main thread. onSourceSelected loads a chosen config into the
 * matching state, first sending file URLs through UiUtils.requestAndRun. parseSource turns free
 * text into a Config, showSheet opens a fully expanded bottom sheet, and start2 launches the
 * screen with its type.
 */
package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.SourceManageBinding;
import unnamed.ConfigEvent;
import unnamed.ConfigSelectListener;
import unnamed.DispatchConsumer;
import unnamed.LiveState;
import unnamed.LoadingDialog;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import unnamed.ResultCallback;
import unnamed.UiUtils;
import unnamed.SourceActionListener;
import unnamed.SourceAdapter;
import unnamed.SwitchCallback;
import unnamed.VodState;
import unnamed.SourceConfigCallback;
import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SourceManageActivity extends NetworkAwareActivity implements ConfigSelectListener {

    public static final int DEFAULT = 0;

    public SourceManageBinding binding;
    /**
     * Registered in a field initializer, which runs during construction; registerForActivityResult
     * has to be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SwitchCallback(this, 13));
    public SourceAdapter adapter;
    public BottomSheetDialog bottomSheet;
    /**
     * 0 means VOD and every other value means live; the title, currentConfig, onSourceSelected,
     * refresh and parseSource all branch on this same test.
     */
    public int sourceType;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_source_manage, null, false);
        // id tracks the current lookup so the failure report names the first missing view.
        int id = R.id.addSource;
        MaterialTextView addSource = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.addSource);
        if (addSource != null) {
            id = R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (back != null) {
                id = R.id.checkCurrent;
                MaterialTextView checkCurrent = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.checkCurrent);
                if (checkCurrent != null) {
                    id = R.id.copyCurrent;
                    MaterialTextView copyCurrent = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.copyCurrent);
                    if (copyCurrent != null) {
                        id = R.id.count;
                        MaterialTextView count = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.count);
                        if (count != null) {
                            id = R.id.currentName;
                            MaterialTextView currentName = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.currentName);
                            if (currentName != null) {
                                id = R.id.currentPanel;
                                // currentPanel must be present, but it is not passed to
                                // SourceManageBinding.
                                if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.currentPanel) != null) {
                                    id = R.id.currentStatus;
                                    MaterialTextView currentStatus = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.currentStatus);
                                    if (currentStatus != null) {
                                        id = R.id.currentUrl;
                                        MaterialTextView currentUrl = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.currentUrl);
                                        if (currentUrl != null) {
                                            id = R.id.empty;
                                            MaterialTextView empty = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.empty);
                                            if (empty != null) {
                                                id = R.id.recycler;
                                                RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
                                                if (recycler != null) {
                                                    id = R.id.reloadCurrent;
                                                    MaterialTextView reloadCurrent = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.reloadCurrent);
                                                    if (reloadCurrent != null) {
                                                        id = R.id.subtitle;
                                                        MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                                                        if (subtitle != null) {
                                                            id = R.id.title;
                                                            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                                                            if (title != null) {
                                                                return binding = new SourceManageBinding((LinearLayoutCompat) view, addSource, back, checkCurrent, copyCurrent, count, currentName, currentStatus, currentUrl, empty, recycler, reloadCurrent, subtitle, title);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; binding stays unset and null is returned.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.back).setOnClickListener(new SourceActionListener(this, 0));
        // Each action view gets its own SourceActionListener instance, told apart only by the
        // integer (0 to 4).
        binding.addSource.setOnClickListener(new SourceActionListener(this, 1));
        binding.copyCurrent.setOnClickListener(new SourceActionListener(this, 2));
        binding.checkCurrent.setOnClickListener(new SourceActionListener(this, 3));
        ((MaterialTextView) binding.reloadCurrent).setOnClickListener(new SourceActionListener(this, 4));
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so the screen opens in VOD mode.
        sourceType = getIntent().getIntExtra("type", 0);
        ((MaterialTextView) binding.title).setText(sourceType == 0 ? R.string.source_vod_title : R.string.source_live_title);
        ((RecyclerView) binding.recycler).setItemAnimator(null);
        ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.recycler).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.recycler).setAdapter(adapter = new SourceAdapter(this));
        // Must run after the adapter is assigned, because refresh writes adapter.currentUrl,
        // adapter.dialog and adapter.items.
        refresh();
    }

    @Override
    public final void onSourceSelected(Config config) {
        // startsWith is case-sensitive, so only URLs that begin with lowercase "file" take the
        // requestAndRun path; all other URLs are loaded directly into the state that matches
        // sourceType.
        if (config.getUrl().startsWith("file")) UiUtils.requestAndRun(this, new DispatchConsumer(this, config, 9));
        else if (sourceType == 0) VodState.load(config, new SourceConfigCallback(this, 2));
        else LiveState.load(config, new SourceConfigCallback(this, 2));
    }

    public final void refresh() {
        Config config = currentConfig();
        // The panel counts as empty when there is no config or the config reports isEmpty; in that
        // case the three action views are disabled and dimmed to 0.45 alpha.
        boolean empty = config == null || config.isEmpty();
        ((MaterialTextView) binding.currentName).setText(empty ? getString(R.string.source_current_empty) : getSourceLabel(config));
        ((MaterialTextView) binding.currentUrl).setText(empty ? getString(R.string.source_current_empty_desc) : config.getUrl());
        ((MaterialTextView) binding.currentStatus).setText(empty ? R.string.source_status_empty : R.string.source_status_loaded);
        binding.copyCurrent.setEnabled(!empty);
        binding.checkCurrent.setEnabled(!empty);
        ((MaterialTextView) binding.reloadCurrent).setEnabled(!empty);
        binding.copyCurrent.setAlpha(empty ? 0.45f : 1f);
        binding.checkCurrent.setAlpha(empty ? 0.45f : 1f);
        ((MaterialTextView) binding.reloadCurrent).setAlpha(empty ? 0.45f : 1f);
        // Empty configs are dropped, so the list, the count text and the subtitle count only real
        // entries.
        List<Config> items = new ArrayList<>();
        for (Config item : Config.getAll(sourceType)) {
            if (!item.isEmpty()) items.add(item);
        }
        Config current = currentConfig();
        // The adapter gets "" rather than null when there is no current config.
        adapter.currentUrl = current == null ? "" : current.getUrl();
        LoadingDialog dialog = (LoadingDialog) adapter.dialog;
        // Any LoadingDialog held by the adapter is dismissed and cleared before the list is
        // replaced.
        if (dialog != null) {
            dialog.dismiss(false);
            adapter.dialog = null;
        }
        // The adapter's own list is cleared and refilled in place, and notifyDataSetChanged
        // rebinds every row.
        ArrayList list = (ArrayList) adapter.items;
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
        ((MaterialTextView) binding.count).setText(getString(R.string.source_count, items.size()));
        ((MaterialTextView) binding.subtitle).setText(getString(R.string.source_manage_subtitle_count, sourceType == 0 ? getString(R.string.setting_vod) : getString(R.string.setting_live), items.size()));
        ((RecyclerView) binding.recycler).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final Config currentConfig() {
        return sourceType == 0 ? VodState.instance.getConfig() : LiveState.instance.getConfig();
    }

    public final BottomSheetDialog showSheet(LinearLayoutCompat contentView) {
        // The window exists only after show, so the transparent background and the 0.5 dim are
        // applied after it.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(contentView);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(0.5f);
        }
        // The library's design_bottom_sheet container has its background and padding cleared so
        // that only contentView's own styling shows; state 3 is
        // BottomSheetBehavior.STATE_EXPANDED, which opens the sheet fully.
        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(0);
            sheet.setPadding(0, 0, 0, 0);
            BottomSheetBehavior.from(sheet).setState(3);
        }
        return dialog;
    }

    // Extracts the first supported URL from the input; the remaining text becomes the name.
    public final Config parseSource(String input, String defaultName) {
        // Null or empty input returns null, and so does input that contains no supported URL.
        if (TextUtils.isEmpty(input)) return null;
        // The full-width comma and the ideographic enumeration comma both become ASCII commas, so
        // mixed separators split alike.
        String normalized = input.replace('，', ',').replace('、', ',');
        String url = "";
        for (String part : normalized.replace('，', ',').replace('、', ',').replace("|", " ").split("[,\\s]+")) {
            String value = part.trim();
            if (isRemoteUrl(value)) {
                url = value;
                break;
            }
        }
        // If no token matched, the whole normalized text is used when it starts with a supported
        // scheme; otherwise null is returned.
        if (TextUtils.isEmpty(url)) url = isRemoteUrl(normalized) ? normalized : "";
        if (TextUtils.isEmpty(url)) return null;
        // Every occurrence of the URL is removed, and commas and pipes become spaces; in the
        // example, "Demo,U" leaves "Demo," and then "Demo".
        String name = normalized.replace(url, "").replace(",", " ").replace("|", " ").trim();
        // The name falls back in order to defaultName, then the URL's host, then the localized VOD
        // or live label.
        if (TextUtils.isEmpty(name)) name = defaultName;
        if (TextUtils.isEmpty(name)) {
            try {
                name = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(name)) name = getString(sourceType == 0 ? R.string.setting_vod : R.string.setting_live);
            } catch (Exception ignored) {
                name = getString(sourceType == 0 ? R.string.setting_vod : R.string.setting_live);
            }
        }
        // The new Config is created for the screen's current sourceType.
        return Config.create(sourceType).url(url).name(name);
    }

    public static boolean isRemoteUrl(String value) {
        String text = value.toLowerCase();
        return text.startsWith("http://") || text.startsWith("https://") || text.startsWith("file://") || text.startsWith("assets://");
    }

    /**
     * Prefers the config's name, then the URL host, then getDesc; a null config gives "".
     */
    public static String getSourceLabel(Config config) {
        if (config == null) return "";
        if (!TextUtils.isEmpty(config.getName())) return config.getName();
        try {
            Uri uri = Uri.parse(config.getUrl());
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) return host;
        } catch (Exception ignored) {
        }
        return config.getDesc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        refresh();
    }

    public static void start2(FragmentActivity activity, int type) {
        // The type extra set here is the one onInitialize reads; 0 opens VOD mode.
        activity.startActivity(new Intent(activity, SourceManageActivity.class).putExtra("type", type));
    }
}
