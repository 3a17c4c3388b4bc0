package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of text rows whose content follows the callback it is made with: the search history
 * keywords (SearchFragment; a row searches again), the backup files of the TV folder
 * (RestoreDialogFragment; a row restores that file) or the cloud drive accounts (the cloud
 * fragment's QrLoginResultCallback; a row opens the drive's login or its action sheet).
 */
public final class CloudAdapter extends ItemAdapter {
    public final Object callback;

    public CloudAdapter(Object callback) {
        this.callback = callback;
        if (callback instanceof SearchFragment) {
            List<String> saved = App.instance.gson.fromJson(AppUtils.getStringPreference("keyword", ""), new TypeToken<List<String>>() {}.getType());
            if (saved != null) items.addAll(saved);
        }
        refresh();
    }

    /** Backup files (backup*.json in the TV folder), newest first. */
    public static List<File> backupFiles() {
        File[] files = ExceptionLinker.getTvDir().listFiles((dir, name) -> name.startsWith("backup") && name.endsWith(".json"));
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /** Reloads the backup files or the cloud accounts; the search history is kept as it is. */
    @Override
    public void refresh() {
        if (callback instanceof RestoreDialogFragment) {
            items.clear();
            items.addAll(backupFiles());
        } else if (callback instanceof QrLoginResultCallback) {
            items.clear();
            for (CloudProvider provider : CloudProvider.values()) items.add(CloudAccount.forProvider(provider));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screen_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = (Row) holder;
        Object item = items.get(position);
        String subtitle;
        if (item instanceof File) {
            File file = (File) item;
            row.title.setText(file.getName());
            subtitle = DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString();
        } else if (item instanceof CloudAccount) {
            CloudAccount account = (CloudAccount) item;
            row.title.setText(account.displayName);
            subtitle = account.note;
        } else {
            row.title.setText(String.valueOf(item));
            subtitle = "";
        }
        row.subtitle.setText(subtitle);
        row.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        row.itemView.setOnClickListener(view -> onClick(view, item));
    }

    private void onClick(View view, Object item) {
        if (callback instanceof SearchFragment) {
            SearchFragment fragment = (SearchFragment) callback;
            fragment.setKeywordText((String) item);
            fragment.submitSearch();
        } else if (callback instanceof RestoreDialogFragment) {
            RestoreDialogFragment dialog = (RestoreDialogFragment) callback;
            BackgroundExecutor.execute(new DispatchTask(item, dialog.callback, 3));
            dialog.dismiss();
        } else {
            CloudFragment host = ((QrLoginResultCallback) callback).host;
            CloudAccount account = (CloudAccount) item;
            if (account.isLoggedIn()) host.showActionSheet(account.provider, view);
            else host.openLogin(account.provider);
        }
    }

    /** One row: a title and a dim second line. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public Row(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }
}
