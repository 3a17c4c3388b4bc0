/*
 * Lists files through one shared items list in two modes. In picker mode open fills the list from
 * one folder at a time and records currentDir so back can climb. In scan mode TaskRunnable kind 4
 * runs on BackgroundExecutor, and refresh re-sorts the list each time the sort button is toggled.
 * Taps on rows all go through onItemClick, which opens folders, returns a file to the caller, or
 * plays a media file.
 */
package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import unnamed.BackgroundExecutor;
import unnamed.CloudAdapter;
import unnamed.ListScreenBinding;
import unnamed.NetworkAwareActivity;
import unnamed.SortComparator;
import unnamed.TaskRunnable;
import unnamed.UiUtils;

/**
 * The local files. Normally it scans the storage (from rootDir) for media and subtitle files
 * (TaskRunnable 4) and plays the one tapped; the top button sorts by date or size. Started with
 * "picker" it browses the folders instead and returns the file tapped.
 */
public class FileActivity extends NetworkAwareActivity {
    public static final int INIT_FLAG = 0;
    /**
     * Entries are compared with the lower-cased text after the last dot, and a file is played only
     * when its extension is listed here.
     */
    private static final String[] MEDIA = {"mp4", "mkv", "avi", "mov", "flv", "wmv", "ts", "m2ts", "webm", "m4v", "rmvb", "rm", "3gp",
            "mpg", "mpeg", "vob", "mp3", "flac", "aac", "m4a", "wav", "ogg", "ape", "wma", "opus"};

    public ListScreenBinding binding;
    /**
     * A raw list holding File objects; open refills it in picker mode and refresh sorts it in scan
     * mode.
     */
    public final ArrayList items = new ArrayList();
    /**
     * In picker mode, back stops climbing at this folder.
     */
    public File rootDir = Environment.getExternalStorageDirectory();
    public File currentDir;
    public boolean picker;
    /**
     * Toggled by the top button; refresh uses SortComparator kind 14 when true and 13 when false.
     */
    public boolean bySize;

    /** Whether the file is a video or audio file, by its extension. */
    public static boolean isMediaFile(File file) {
        // For example, "Movie.Final.MKV" becomes "movie.final.mkv", the last dot gives "mkv", and
        // that matches; "README" has no dot, so dot is -1 and the result is false.
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && Arrays.asList(MEDIA).contains(name.substring(dot + 1));
    }

    @Override
    public ViewBinding createBinding() {
        return binding = new ListScreenBinding(getLayoutInflater().inflate(R.layout.activity_list_screen, null, false));
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        picker = getIntent().getBooleanExtra("picker", false);
        binding.title.setText(R.string.label_local_files);
        binding.empty.setText(R.string.screens_file_empty);
        binding.action.setText(R.string.screens_sort_size);
        // Sorting applies only in scan mode, so the button is hidden while picking.
        binding.action.setVisibility(picker ? View.GONE : View.VISIBLE);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(new Rows());
        // Loading starts inside the callback given to UiUtils.requestAndRun: picker mode lists
        // rootDir directly, and scan mode runs the scan task in the background.
        UiUtils.requestAndRun(this, granted -> {
            if (picker) open(rootDir);
            else BackgroundExecutor.execute(new TaskRunnable(this, 4));
        });
    }

    @Override
    public void onContentReady() {
        binding.back.setOnClickListener(view -> onBackPress());
        // The label names the other order; after the first tap bySize is true, the list is ordered
        // by size and the button reads "sort by date".
        binding.action.setOnClickListener(view -> {
            bySize = !bySize;
            binding.action.setText(bySize ? R.string.screens_sort_date : R.string.screens_sort_size);
            refresh();
        });
    }

    /** Shows the folder's files and subfolders (picker mode), folders first. */
    private void open(File dir) {
        currentDir = dir;
        // listFiles skips hidden entries and returns null for an unreadable folder or a
        // non-folder, which leaves an empty list.
        File[] files = dir.listFiles(file -> !file.isHidden());
        items.clear();
        if (files != null) items.addAll(Arrays.asList(files));
        // Folders come before files, then names compare ignoring case; "b/", "A.mp4" and "a/" end
        // up as "a/", "b/", "A.mp4".
        items.sort((a, b) -> ((File) a).isDirectory() != ((File) b).isDirectory() ? (((File) a).isDirectory() ? -1 : 1)
                : ((File) a).getName().compareToIgnoreCase(((File) b).getName()));
        // Jumps to the top so a newly opened folder is not shown at the old folder's scroll
        // offset.
        binding.recycler.scrollToPosition(0);
        refresh();
    }

    /** Sorts the scanned files (newest or largest first) and redraws the list. */
    public void refresh() {
        // Picker lists keep the folders-first order that open set.
        if (!picker) items.sort(new SortComparator(bySize ? 14 : 13));
        binding.recycler.getAdapter().notifyDataSetChanged();
        binding.empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(File file) {
        // Folders are checked first so picker mode can descend; a picker returns any file, not
        // only media, as a file Uri with RESULT_OK, and scan mode ignores taps on non-media files.
        if (file.isDirectory()) {
            open(file);
        } else if (picker) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } else if (isMediaFile(file)) {
            VideoActivity.openUrl(this, Uri.fromFile(file).toString());
        }
    }

    @Override
    public void onBackPress() {
        // With rootDir "/storage/emulated/0" and currentDir ".../Movies", back opens the root, and
        // a second back finishes because currentDir then equals rootDir.
        if (picker && currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) open(currentDir.getParentFile());
        else finish();
    }

    /** The rows: file name, then size and date (or the folder path). */
    private final class Rows extends RecyclerView.Adapter<CloudAdapter.Row> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public CloudAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CloudAdapter.Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screen_row, parent, false));
        }

        @Override
        public void onBindViewHolder(CloudAdapter.Row row, int position) {
            File file = (File) items.get(position);
            // Folders show a trailing slash and their parent path; files show their formatted size
            // and their modification time.
            row.title.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
            row.subtitle.setText(file.isDirectory() ? file.getParent()
                    : Formatter.formatFileSize(FileActivity.this, file.length()) + "  " + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
            // The listener is set again on every bind, so a recycled row always opens the file it
            // currently shows.
            row.itemView.setOnClickListener(view -> onItemClick(file));
        }
    }
}
