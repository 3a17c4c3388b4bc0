package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Kind 2: the callback of a config load, backup or restore (start, success, failure and message
 * steps; subclasses override the steps they show). Kind 19: the reply to the device report, which
 * stores the time of a successful report in "device_report_last_at".
 */
public class BackupTaskBase implements Callback {
    public final int kind;

    public BackupTaskBase(int kind) {
        this.kind = kind;
    }

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onError(String message) {
    }

    public void onFail() {
    }

    public void onFailure() {
    }

    public void onMessage(String message) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response closing = response) {
            if (kind == 19 && closing.isSuccessful()) {
                AppUtils.putPreference(String.valueOf(System.currentTimeMillis()), "device_report_last_at");
            }
        }
    }
}
