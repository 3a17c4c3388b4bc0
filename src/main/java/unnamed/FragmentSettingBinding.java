/*
 * Holds the 43 views of the settings layout as final fields, assigned once in the constructor and
 * read directly by the screen's code. It inflates and looks up nothing, and getRoot returns the
 * outer LinearLayoutCompat. Many rows come as a LinearLayoutCompat container plus a
 * MaterialTextView with the same stem and a Text suffix.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of fragment_setting: the profile, history and settings rows of the Mine page. */
public final class FragmentSettingBinding implements ViewBinding {
    /**
     * The root here is a LinearLayoutCompat, not the FrameLayout the folder and search bindings
     * use, so code that casts getRoot to FrameLayout would fail for this screen.
     */
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat backend;
    /**
     * Paired with backend above. The same container-then-text pairing repeats for cache, doh,
     * incognito, searchThread, size, theme, versionUpdate and watchParty.
     */
    public final MaterialTextView backendText;
    public final LinearLayoutCompat backup;
    public final LinearLayoutCompat backupRestore;
    public final LinearLayoutCompat cache;
    public final MaterialTextView cacheText;
    public final LinearLayoutCompat cloudQuick;
    public final LinearLayoutCompat doh;
    public final MaterialTextView dohText;
    public final LinearLayoutCompat feedback;
    public final LinearLayoutCompat historyAsset;
    public final LinearLayoutCompat historyCard;
    /**
     * historyEmpty is a MaterialTextView and not a container, unlike the historyCard and
     * historyPreview layouts around it.
     */
    public final MaterialTextView historyEmpty;
    public final LinearLayoutCompat historyPreview;
    /**
     * The only ShapeableImageView field. The other image field, version, is an AppCompatImageView.
     */
    public final ShapeableImageView historyPreviewImage;
    public final MaterialTextView historyPreviewMeta;
    public final MaterialTextView historyPreviewName;
    public final LinearLayoutCompat incognito;
    public final MaterialTextView incognitoText;
    public final LinearLayoutCompat keepAsset;
    public final LinearLayoutCompat live;
    public final LinearLayoutCompat localFile;
    public final LinearLayoutCompat mineContent;
    public final LinearLayoutCompat player;
    public final LinearLayoutCompat profileCard;
    public final LinearLayoutCompat profileContact;
    /**
     * profileEdit is a text view, while profileCard and profileContact beside it are
     * LinearLayoutCompat containers.
     */
    public final MaterialTextView profileEdit;
    public final MaterialTextView profileSubtitle;
    public final MaterialTextView profileTitle;
    public final LinearLayoutCompat restore;
    public final LinearLayoutCompat searchThread;
    public final MaterialTextView searchThreadText;
    public final LinearLayoutCompat size;
    public final MaterialTextView sizeText;
    public final LinearLayoutCompat theme;
    public final MaterialTextView themeText;
    /**
     * Unlike versionUpdate next to it, version is an image view rather than a row container, so it
     * has no matching Text field.
     */
    public final AppCompatImageView version;
    public final LinearLayoutCompat versionUpdate;
    public final MaterialTextView versionUpdateText;
    public final LinearLayoutCompat vod;
    public final LinearLayoutCompat watchParty;
    public final MaterialTextView watchPartyText;

    /**
     * Arguments are positional and follow the field order. With 26 LinearLayoutCompat and 15
     * MaterialTextView parameters, swapping two of one type compiles yet binds a field to the
     * wrong view, so callers must keep exactly this order. Nothing is checked for null.
     */
    public FragmentSettingBinding(LinearLayoutCompat root, LinearLayoutCompat backend,
            MaterialTextView backendText, LinearLayoutCompat backup,
            LinearLayoutCompat backupRestore, LinearLayoutCompat cache, MaterialTextView cacheText,
            LinearLayoutCompat cloudQuick, LinearLayoutCompat doh, MaterialTextView dohText,
            LinearLayoutCompat feedback, LinearLayoutCompat historyAsset,
            LinearLayoutCompat historyCard, MaterialTextView historyEmpty,
            LinearLayoutCompat historyPreview, ShapeableImageView historyPreviewImage,
            MaterialTextView historyPreviewMeta, MaterialTextView historyPreviewName,
            LinearLayoutCompat incognito, MaterialTextView incognitoText,
            LinearLayoutCompat keepAsset, LinearLayoutCompat live, LinearLayoutCompat localFile,
            LinearLayoutCompat mineContent, LinearLayoutCompat player,
            LinearLayoutCompat profileCard, LinearLayoutCompat profileContact,
            MaterialTextView profileEdit, MaterialTextView profileSubtitle,
            MaterialTextView profileTitle, LinearLayoutCompat restore,
            LinearLayoutCompat searchThread, MaterialTextView searchThreadText,
            LinearLayoutCompat size, MaterialTextView sizeText, LinearLayoutCompat theme,
            MaterialTextView themeText, AppCompatImageView version,
            LinearLayoutCompat versionUpdate, MaterialTextView versionUpdateText,
            LinearLayoutCompat vod, LinearLayoutCompat watchParty,
            MaterialTextView watchPartyText) {
        // Stores each reference as given. The fields are final, so which views a binding points at
        // is fixed once construction ends.
        this.root = root;
        this.backend = backend;
        this.backendText = backendText;
        this.backup = backup;
        this.backupRestore = backupRestore;
        this.cache = cache;
        this.cacheText = cacheText;
        this.cloudQuick = cloudQuick;
        this.doh = doh;
        this.dohText = dohText;
        this.feedback = feedback;
        this.historyAsset = historyAsset;
        this.historyCard = historyCard;
        this.historyEmpty = historyEmpty;
        this.historyPreview = historyPreview;
        this.historyPreviewImage = historyPreviewImage;
        this.historyPreviewMeta = historyPreviewMeta;
        this.historyPreviewName = historyPreviewName;
        this.incognito = incognito;
        this.incognitoText = incognitoText;
        this.keepAsset = keepAsset;
        this.live = live;
        this.localFile = localFile;
        this.mineContent = mineContent;
        this.player = player;
        this.profileCard = profileCard;
        this.profileContact = profileContact;
        this.profileEdit = profileEdit;
        this.profileSubtitle = profileSubtitle;
        this.profileTitle = profileTitle;
        this.restore = restore;
        this.searchThread = searchThread;
        this.searchThreadText = searchThreadText;
        this.size = size;
        this.sizeText = sizeText;
        this.theme = theme;
        this.themeText = themeText;
        this.version = version;
        this.versionUpdate = versionUpdate;
        this.versionUpdateText = versionUpdateText;
        this.vod = vod;
        this.watchParty = watchParty;
        this.watchPartyText = watchPartyText;
    }

    @Override
    public View getRoot() {
        // Returns the stored root on every call; it neither creates nor looks up a view.
        return root;
    }
}
