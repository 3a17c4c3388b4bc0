/*
 * Binds one episode to a row. The title mirrors the episode's selected and activated flags and
 * shows its name, or empty text when there is none. The title then gets a click listener built
 * from this holder, the episode and an action code. The constructor that was called fixes kind,
 * and kind chooses that code.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import androidx.viewbinding.ViewBinding;

/**
 * The three constructors differ only in a dummy parameter type that selects kind. kind picks the
 * action code, 7, 8 or 10, given to the click listener.
 */
public final class EpisodeItemViewHolder extends EpisodeViewHolder {
    public final int kind;
    public final ViewBinding binding;
    public final EpisodeListener activity;

    /**
     * Kind 0, which gives action code 7; the VideoActivity is kept as the EpisodeListener.
     */
    public EpisodeItemViewHolder(EpisodeItemBinding episodeItemBinding, VideoActivity videoActivity) {
        super(episodeItemBinding.root);
        this.kind = 0;
        this.binding = episodeItemBinding;
        this.activity = videoActivity;
    }

    /**
     * Kind 1, which gives action code 8; the byte value itself is ignored.
     */
    public EpisodeItemViewHolder(EpisodeItemBinding episodeItemBinding, VideoActivity videoActivity, byte b) {
        super(episodeItemBinding.root);
        this.kind = 1;
        this.binding = episodeItemBinding;
        this.activity = videoActivity;
    }

    /**
     * Kind 2, which gives action code 10; the char value itself is ignored.
     */
    public EpisodeItemViewHolder(EpisodeItemBinding episodeItemBinding, VideoActivity videoActivity, char c) {
        super(episodeItemBinding.root);
        this.kind = 2;
        this.binding = episodeItemBinding;
        this.activity = videoActivity;
    }

    /**
     * Runs on every bind, so a recycled row gets the new episode's state and a fresh listener,
     * replacing the previous episode's listener.
     */
    @Override // unnamed.EpisodeViewHolder
    public final void bindEpisode(Episode episode) {
        EpisodeItemBinding episodeItemBinding;
        ActionClickListener2 obj;
        switch (this.kind) {
            case 0:
                episodeItemBinding = (EpisodeItemBinding) this.binding;
                // The title mirrors the episode's selected and activated state, so the list
                // styling follows the current episode.
                episodeItemBinding.title.setSelected(episode.isSelected());
                episodeItemBinding.title.setActivated(episode.isActivated());
                episodeItemBinding.title.setText(EpisodeFormatter.formatTitle(episode, getContext()));
                obj = new ActionClickListener2(this, episode, 7);
                break;
            case 1:
                episodeItemBinding = (EpisodeItemBinding) this.binding;
                episodeItemBinding.title.setSelected(episode.isSelected());
                episodeItemBinding.title.setActivated(episode.isActivated());
                episodeItemBinding.title.setText(EpisodeFormatter.formatTitle(episode, getContext()));
                obj = new ActionClickListener2(this, episode, 8);
                break;
            // Kind 2 lands here, and so would any other kind that is not 0 or 1.
            default:
                episodeItemBinding = (EpisodeItemBinding) this.binding;
                episodeItemBinding.title.setSelected(episode.isSelected());
                episodeItemBinding.title.setActivated(episode.isActivated());
                episodeItemBinding.title.setText(EpisodeFormatter.formatTitle(episode, getContext()));
                obj = new ActionClickListener2(this, episode, 10);
                break;
        }
        // Set after the switch, so every branch attaches its listener to the same title view.
        episodeItemBinding.title.setOnClickListener(obj);
    }

    /**
     * The row view's context, passed on to formatTitle.
     */
    private android.content.Context getContext() {
        return itemView.getContext();
    }
}
