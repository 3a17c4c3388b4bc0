/*
 * Immutable rating of some stars out of a positive maximum, written to a Bundle under short keys.
 * The one-argument constructor builds an unrated value that stores -1, which isRated checks for.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class StarRating extends PlayerModel {

    static {
        // Reading this field makes sure MediaUtil is initialized first.
        String unused = MediaUtil.LABEL;
    }

    /**
     * The radix-36 keys come out as "1" and "2".
     */
    public static final String FIELD_MAX_STARS = Integer.toString(1, 36);
    public static final String FIELD_STAR_RATING = Integer.toString(2, 36);
    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars, float starRating) {
        androidx.media3.common.util.Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        // Both ends are inclusive: with maxStars 5, a rating of 5.0 passes and 5.5 throws
        // IllegalArgumentException. NaN fails the check as well.
        androidx.media3.common.util.Assertions.checkArgument(starRating >= 0 && starRating <= maxStars, "starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    public StarRating(int maxStars) {
        androidx.media3.common.util.Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        this.maxStars = maxStars;
        // The two-argument constructor rejects negatives, so -1 cannot be mistaken for a real
        // rating.
        this.starRating = -1;
    }

    @Override
    public boolean isRated() {
        return starRating != -1;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Writes 2 under the shared PlayerModel type key next to the two star fields, and an
        // unrated value stores -1 as its rating.
        bundle.putInt(PlayerModel.FIELD_TYPE, 2);
        bundle.putInt(FIELD_MAX_STARS, maxStars);
        bundle.putFloat(FIELD_STAR_RATING, starRating);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating) obj;
        // Exact float comparison, so two unrated values with the same maximum are equal; hashCode
        // uses the same two fields.
        return maxStars == other.maxStars && starRating == other.starRating;
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxStars, starRating);
    }
}
