package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fengshao.android.inbox.R;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * The player settings page of the home screen: fast-forward speed, buffer, scale, background
 * play, comments, User-Agent and the track and caption options, each row stepping or toggling its
 * preference through SettingsClickListener.
 */
public class DanmakuSettingFragment extends BaseFragment {
    /** Fast-forward speeds, ascending (the "speed" preference is read within 2..5). */
    public static final float[] SPEED_VALUES = {2.0f, 2.5f, 3.0f, 4.0f, 5.0f};
    /** Buffer lengths in seconds, ascending (the "buffer" preference is read within 1..10). */
    public static final int[] BUFFER_SIZES = {1, 3, 5, 10};

    public final DecimalFormat speedFormat = new DecimalFormat("0.#x");
    public DanmakuSettingBinding binding;
    public String[] captionLabels;
    public String[] backgroundLabels;
    public String[] scaleLabels;

    public DanmakuSettingBinding getBinding() {
        return binding;
    }

    @Override
    public DanmakuSettingBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return binding = new DanmakuSettingBinding(inflater.inflate(R.layout.fragment_danmaku_setting, container, false));
    }

    @Override
    public void onViewCreated() {
        captionLabels = new String[] {getString(R.string.setting_off), getString(R.string.setting_on)};
        backgroundLabels = getResources().getStringArray(R.array.screens_background);
        scaleLabels = getResources().getStringArray(R.array.select_scale);
        binding.speedText.setText(speedFormat.format(AppSettings.getSpeed()));
        binding.bufferText.setText(String.valueOf(AppSettings.getBufferSize()));
        binding.scaleText.setText(scaleLabels[Math.min(AppUtils.getIntPreference(0, "scale"), scaleLabels.length - 1)]);
        binding.backgroundText.setText(backgroundLabels[Math.min(AppUtils.getIntPreference(2, "background"), backgroundLabels.length - 1)]);
        binding.danmakuLoadText.setText(switchLabel(AppSettings.isDanmakuLoadEnabled()));
        binding.danmakuApiText.setText(TextUtils.isEmpty(AppUtils.getStringPreference("danmaku_api", "").trim()) ? R.string.player_ua_default : R.string.player_ua_custom);
        refreshUserAgent();
        binding.captionText.setText(captionLabels[AppSettings.isCaptionEnabled() ? 1 : 0]);
        binding.adblockText.setText(switchLabel(AppUtils.getBooleanPreference("adblock", true)));
        binding.audioPreferText.setText(switchLabel(AppUtils.getBooleanPreference("audio_prefer", false)));
        binding.videoPreferText.setText(switchLabel(AppUtils.getBooleanPreference("video_prefer", false)));
        binding.preferAacText.setText(switchLabel(AppUtils.getBooleanPreference("prefer_aac", false)));
    }

    @Override
    public void bindListeners() {
        View[] rows = {binding.back, binding.speed, binding.buffer, binding.secondary, binding.extra, binding.caption, binding.adblock,
                binding.background, binding.audioPrefer, binding.videoPrefer, binding.danmakuLoad, binding.danmakuApi, binding.ua,
                binding.preferAac, binding.scale};
        for (int code = 0; code < rows.length; code++) rows[code].setOnClickListener(new SettingsClickListener(this, code));
    }

    /** "On" or "Off". */
    public String switchLabel(boolean on) {
        return getString(on ? R.string.setting_on : R.string.setting_off);
    }

    /** Shows or hides the caption and ad rows. */
    public void showSecondaryOptions() {
        toggle(binding.secondaryGroup);
    }

    /** Shows or hides the track preference rows. */
    public void showExtraOptions() {
        toggle(binding.extraGroup);
    }

    private static void toggle(View group) {
        group.setVisibility(group.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The User-Agent row: default or custom, after the "ua" preference. */
    public void refreshUserAgent() {
        binding.uaText.setText(TextUtils.isEmpty(AppUtils.getStringPreference("ua", "")) ? R.string.player_ua_default : R.string.player_ua_custom);
    }

    /** Tells an open player screen to read its settings again (ReloadController type 2). */
    public void notifySettingsChanged() {
        EventBus.getDefault().post(new ReloadController(2));
    }

    /**
     * The buttons of the comment API sheet: clear and default are offered only when the field
     * holds something else than what they would put there.
     */
    public static void refreshApiButtons(InputDialogBinding binding) {
        String text = binding.input.getText() == null ? "" : binding.input.getText().toString().trim();
        binding.clearButton.setEnabled(!text.isEmpty());
        binding.defaultButton.setEnabled(!DanmakuApiClickListener.DEFAULT_API.equals(text));
    }
}
