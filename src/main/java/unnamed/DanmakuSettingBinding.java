/*
 * Holds the views of one inflated settings page, each found once by id in the constructor, so the
 * settings fragment reads and updates them as plain fields instead of searching the tree again;
 * getRoot hands the inflated view back as the page.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;

/** Views of the player settings page (fragment_danmaku_setting): the rows and their value texts. */
public final class DanmakuSettingBinding implements ViewBinding {
    public final View root;
    /**
     * Clickable rows; the settings fragment gives each a listener whose code is its place in a
     * fixed array, so reordering that array changes which action a row runs.
     */
    public final View back, speed, buffer, scale, background, danmakuLoad, danmakuApi, ua, secondary, extra;
    public final View caption, adblock, audioPrefer, videoPrefer, preferAac, secondaryGroup, extraGroup;
    /**
     * Value texts that the fragment fills from the preferences when the view is created.
     */
    public final TextView speedText, bufferText, scaleText, backgroundText, danmakuLoadText, danmakuApiText, uaText;
    public final TextView captionText, adblockText, audioPreferText, videoPreferText, preferAacText;

    public DanmakuSettingBinding(View root) {
        // findViewById returns null for an id the layout lacks, so such a field stays null until
        // it is first used.
        this.root = root;
        back = root.findViewById(R.id.back);
        speed = root.findViewById(R.id.speed);
        buffer = root.findViewById(R.id.buffer);
        scale = root.findViewById(R.id.scale);
        background = root.findViewById(R.id.background);
        danmakuLoad = root.findViewById(R.id.danmakuLoad);
        danmakuApi = root.findViewById(R.id.danmakuApi);
        ua = root.findViewById(R.id.ua);
        secondary = root.findViewById(R.id.secondary);
        extra = root.findViewById(R.id.extra);
        caption = root.findViewById(R.id.caption);
        adblock = root.findViewById(R.id.adblock);
        audioPrefer = root.findViewById(R.id.audioPrefer);
        videoPrefer = root.findViewById(R.id.videoPrefer);
        preferAac = root.findViewById(R.id.preferAac);
        // These two groups are shown or hidden as a whole by toggling their visibility.
        secondaryGroup = root.findViewById(R.id.secondaryGroup);
        extraGroup = root.findViewById(R.id.extraGroup);
        speedText = root.findViewById(R.id.speedText);
        bufferText = root.findViewById(R.id.bufferText);
        scaleText = root.findViewById(R.id.scaleText);
        backgroundText = root.findViewById(R.id.backgroundText);
        danmakuLoadText = root.findViewById(R.id.danmakuLoadText);
        danmakuApiText = root.findViewById(R.id.danmakuApiText);
        uaText = root.findViewById(R.id.uaText);
        captionText = root.findViewById(R.id.captionText);
        adblockText = root.findViewById(R.id.adblockText);
        audioPreferText = root.findViewById(R.id.audioPreferText);
        videoPreferText = root.findViewById(R.id.videoPreferText);
        preferAacText = root.findViewById(R.id.preferAacText);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
