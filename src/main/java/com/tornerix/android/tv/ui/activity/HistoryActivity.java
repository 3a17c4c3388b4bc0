/*
 * Rows come from load() and are rebuilt by refresh on every onResume and after each delete, so the
 * list always reflects storage rather than being edited in place. The load, titleRes, emptyRes,
 * delete and open hooks are overridable, and the adapter binds Keep rows as well as History ones.
 * resume is public and static and takes the activity, so it needs no instance of this screen; it
 * plays the title at once, loads its source first, or falls back to a search.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackupTaskBase;
import unnamed.ImageCache;
import unnamed.ListScreenBinding;
import unnamed.MediaSecret;
import unnamed.NetworkAwareActivity;
import unnamed.VodState;

/**
 * The watch history: the titles watched, last first. A row resumes the title (loading its source
 * first when another one is in use, or searching it when its source is gone); a long press
 * removes it, and the top button clears the list.
 */
public class HistoryActivity extends NetworkAwareActivity {

    public ListScreenBinding binding;
    /**
     * Holds History rows here; the adapter checks the type of each item, so a subclass whose load
     * returns Keep rows can share it.
     */
    public final List<Object> items = new ArrayList<>();

    @Override
    public ViewBinding createBinding() {
        return binding = new ListScreenBinding(getLayoutInflater().inflate(R.layout.activity_list_screen, null, false));
    }

    /** The rows of the list. */
    protected List<?> load() {
        return History.getAll();
    }

    protected int titleRes() {
        return R.string.label_history;
    }

    protected int emptyRes() {
        return R.string.label_history_empty;
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        binding.title.setText(titleRes());
        binding.empty.setText(emptyRes());
        binding.action.setText(R.string.screens_clear_all);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(new Rows());
    }

    @Override
    public void onContentReady() {
        binding.back.setOnClickListener(view -> finish());
        binding.action.setOnClickListener(view -> new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.screens_delete_title, getString(titleRes())))
                .setPositiveButton(R.string.screens_clear_all, (dialog, which) -> {
                    // Iterates over a copy so delete hooks may alter items safely mid-loop;
                    // refresh then reloads from storage once at the end.
                    for (Object item : new ArrayList<>(items)) delete(item);
                    refresh();
                })
                .setNegativeButton(R.string.label_close, null).show());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so progress saved while the player was in front
        // shows up here.
        refresh();
    }

    /** Reads the rows again. */
    public void refresh() {
        items.clear();
        items.addAll(load());
        binding.recycler.getAdapter().notifyDataSetChanged();
        binding.empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The clear button is hidden when there is nothing to clear.
        binding.action.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The cast means this default handles only History rows; a subclass with other rows overrides
     * it.
     */
    protected void delete(Object item) {
        ((History) item).delete();
    }

    /** Opens the row's title. */
    protected void open(Object item) {
        History history = (History) item;
        resume(this, history.getCid(), history.getKey(), history.getVodName(), history.getVodPic());
    }

    /**
     * Plays the title of key ("site@@@id") from source cid: at once when that source is in use,
     * after loading it otherwise, and as a search of its name when the source is gone.
     */
    public static void resume(Activity activity, int cid, String key, String name, String pic) {
        // "site@@@42" gives siteKey "site" and vodId "42"; a key without the separator, or ending
        // in it, leaves vodId empty, because split drops trailing empty parts.
        String[] parts = key.split("@@@");
        String siteKey = parts[0];
        String vodId = parts.length > 1 ? parts[1] : "";
        // The title's source is already loaded, so the player starts without reloading.
        if (cid == VodState.getCid()) {
            VideoActivity.start(activity, siteKey, vodId, name, pic);
            return;
        }
        // A null result means the source is no longer saved, so the title is searched by its name
        // instead.
        Config config = Config.find(cid);
        if (config == null) {
            SearchActivity.start(activity, name);
            return;
        }
        // Loads the saved source, showing progress until it ends; on success the player starts,
        // and on error the message is toasted and the screen stays.
        VodState.load(config, new BackupTaskBase(2) {
            @Override
            public void onStart() {
                MediaSecret.showProgress(activity);
            }

            @Override
            public void onSuccess() {
                MediaSecret.dismissProgress();
                VideoActivity.start(activity, siteKey, vodId, name, pic);
            }

            @Override
            public void onError(String message) {
                MediaSecret.dismissProgress();
                MediaSecret.showToast(message);
            }
        });
    }

    /** The rows: picture, name and the remarks or site. */
    private final class Rows extends RecyclerView.Adapter<Rows.Row> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vod_list, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            Object item = items.get(position);
            String name, pic, sub;
            if (item instanceof History) {
                History history = (History) item;
                name = history.getVodName();
                pic = history.getVodPic();
                // trim drops the separator spaces when one part is empty: remarks "EP5" with an
                // empty site name give "EP5".
                sub = (history.getVodRemarks() + "  " + history.getSiteName()).trim();
            } else {
                // Keep rows show only the site name under the title.
                com.tornerix.android.tv.bean.Keep keep = (com.tornerix.android.tv.bean.Keep) item;
                name = keep.getVodName();
                pic = keep.getVodPic();
                sub = keep.getSiteName();
            }
            row.name.setText(name);
            row.sub.setText(sub);
            ImageCache.load(row.image, name, pic, true);
            row.itemView.setOnClickListener(view -> open(item));
            // Asks before deleting; returning true consumes the long press so no click follows.
            row.itemView.setOnLongClickListener(view -> {
                new MaterialAlertDialogBuilder(HistoryActivity.this).setTitle(getString(R.string.screens_delete_title, name))
                        .setPositiveButton(R.string.label_clear, (dialog, which) -> {
                            delete(item);
                            refresh();
                        })
                        .setNegativeButton(R.string.label_close, null).show();
                return true;
            });
        }

        /**
         * Caches the row's views, so each bind skips the findViewById lookups.
         */
        final class Row extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final TextView sub;

            Row(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                name = view.findViewById(R.id.name);
                sub = view.findViewById(R.id.remark);
            }
        }
    }
}
