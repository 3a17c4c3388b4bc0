/*
 * Holds one delegate whose type depends on how the object was built. It can act as an Android
 * ContentInfo or ContentInfo.Builder behind the bridge interfaces, hold a media LogSessionId, or
 * drive picture-in-picture. Each bridge method casts delegate to the type it needs, so it works
 * only on matching instances: type 0 holds a ContentInfo.Builder, type 1 a ContentInfo, type 3 a
 * LogSessionId, and any other int passed to the first constructor a
 * PictureInPictureParams.Builder. The picture-in-picture methods share that one builder, so
 * actions, the source hint and the aspect ratio set by earlier calls carry into later builds.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;

import java.util.ArrayList;

public final class PipContentInfo implements ContentInfoBuilderBridge, ContentInfoBridge {

    public final int type;
    public Object delegate;

    /**
     * When picture-in-picture is unsupported, delegate stays null. Every picture-in-picture method
     * checks the same condition first, so none of them uses that null.
     */
    public PipContentInfo(int i) {
        type = i;
        switch (i) {
            case 3:
                delegate = Checks.noneLogSessionId();
                return;
            default:
                if (isPictureInPictureUnsupported()) {
                    return;
                }
                delegate = new PictureInPictureParams.Builder();
                return;
        }
    }

    public static RemoteAction createRemoteAction(BasePlayerActivity activity, int icon, int text, String action) {
        Icon icon1 = Icon.createWithResource(activity, icon);
        String string = activity.getString(text);
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, new Intent(action).setPackage(activity.getPackageName()), 201326592);
        return new RemoteAction(icon1, string, string, broadcast);
    }

    /**
     * Clamps the ratio to the range 100:239 to 239:100. For example, 1920x1080 (about 1.78) is
     * kept, 3000x1000 (3.0) becomes 239:100, and a zero or negative side gives 16:9.
     */
    public static Rational aspectRatioFor(int width, int height) {
        if (width > 0 && height > 0) {
            Rational maxRatio = new Rational(239, 100);
            Rational minRatio = new Rational(100, 239);
            Rational currentRatio = new Rational(width, height);
            if (currentRatio.isInfinite())
                return new Rational(16, 9);
            if (currentRatio.floatValue() > maxRatio.floatValue())
                return maxRatio;
            if (currentRatio.floatValue() < minRatio.floatValue())
                return minRatio;
            return currentRatio;
        }
        return new Rational(16, 9);
    }

    public static boolean isPictureInPictureUnsupported() {
        return Build.VERSION.SDK_INT < 26 || !App.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) delegate).getClip();
    }

    @Override
    public void setLinkUri2(Uri linkUri) {
        ((ContentInfo.Builder) delegate).setLinkUri(linkUri);
    }

    @Override
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) delegate).build());
    }

    @Override
    public void setFlags2(int flags) {
        ((ContentInfo.Builder) delegate).setFlags(flags);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) delegate).getFlags();
    }

    @Override
    public ContentInfo unwrap() {
        return (ContentInfo) delegate;
    }

    /**
     * Does nothing when picture-in-picture is unsupported, when the activity is already in that
     * mode, or when the background preference is not 2. resize 1 forces 16:9, resize 2 forces 4:3,
     * and any other value uses the clamped video size. Exceptions are printed rather than thrown.
     */
    public void updatePictureInPicture(BasePlayerActivity activity, int width, int height, int resize) {
        try {
            if (isPictureInPictureUnsupported())
                return;
            if (activity.isInPictureInPictureMode())
                return;
            // only when the background preference is set to picture-in-picture
            if (AppUtils.getIntPreference(2, "background") != 2)
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ((PictureInPictureParams.Builder) delegate).setSeamlessResizeEnabled(true);
            if (resize == 1) {
                ((PictureInPictureParams.Builder) delegate).setAspectRatio(new Rational(16, 9));
            } else if (resize == 2) {
                ((PictureInPictureParams.Builder) delegate).setAspectRatio(new Rational(4, 3));
            } else {
                ((PictureInPictureParams.Builder) delegate).setAspectRatio(aspectRatioFor(width, height));
            }
            activity.enterPictureInPictureMode(((PictureInPictureParams.Builder) delegate).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo) delegate).getSource();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) delegate).setExtras(bundle);
    }

    public void setLogSessionId(LogSessionId logSessionId) {
        // Only an instance still holding the none id can take a new one, so the id can be set just
        // once, and only on a type 3 instance.
        Checks.checkState(((LogSessionId) delegate).equals(Checks.noneLogSessionId()));
        delegate = (delegate = logSessionId);
    }

    /**
     * Rebuilds the three actions on each call (audio, then pause or play depending on isPlaying,
     * then next) and applies them without entering picture-in-picture.
     */
    public void updatePipActions(BasePlayerActivity activity, boolean isPlaying) {
        try {
            if (isPictureInPictureUnsupported()) return;
            ArrayList<RemoteAction> actions = new ArrayList<>();
            actions.add(createRemoteAction(activity, R.drawable.ic_action_audio, R.string.exo_controls_hide, PlaybackActions.ACTION_AUDIO));
            actions.add(isPlaying ? createRemoteAction(activity, R.drawable.exo_icon_pause, R.string.exo_controls_pause_description, PlaybackActions.ACTION_PAUSE) : createRemoteAction(activity, R.drawable.exo_icon_play, R.string.exo_controls_play_description, PlaybackActions.ACTION_PLAY));
            actions.add(createRemoteAction(activity, R.drawable.exo_icon_next, R.string.exo_controls_next_description, PlaybackActions.ACTION_NEXT));
            activity.setPictureInPictureParams(((PictureInPictureParams.Builder) delegate).setActions(actions).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSourceRectHint(Activity activity, View videoView) {
        try {
            if (isPictureInPictureUnsupported()) return;
            Rect sourceRectHint = new Rect();
            // The video view's visible on-screen rectangle becomes the hint for the enter
            // transition.
            videoView.getGlobalVisibleRect(sourceRectHint);
            ((PictureInPictureParams.Builder) delegate).setSourceRectHint(sourceRectHint);
            activity.setPictureInPictureParams(((PictureInPictureParams.Builder) delegate).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Only a wrapped ContentInfo (type 1) prints in the ContentInfoCompat form.
        switch (type) {
            case 1:
                return "ContentInfoCompat{" + ((ContentInfo) delegate).toString() + '}';
            default:
                return super.toString();
        }
    }

    public PipContentInfo(ContentInfo contentInfo) {
        type = 1;
        delegate = contentInfo.getClass();
        delegate = contentInfo;
    }

    public PipContentInfo(ClipData clip, int source) {
        type = 0;
        delegate = new ContentInfo.Builder(clip, source);
    }
}
