package unnamed;

import android.os.Bundle;

/** A rating given to a media item; each kind is stored as a bundle tagged under FIELD_TYPE. */
public abstract class PlayerModel {
    public static final String FIELD_TYPE = Integer.toString(0, 36);

    public abstract boolean isRated();

    public abstract Bundle toBundle();
}
