/*
 * An immutable key for a period and an optional ad position, where -1 marks "not set" for both ad
 * indices and nextAdGroupIndex. The shorter constructors fill those -1 values and chain to the
 * five-argument one. equals and hashCode cover all five fields, and periodUid must be non-null
 * because both call methods on it.
 */
package unnamed;

public final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long eventTimeUs;
    public final int nextAdGroupIndex;

    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.eventTimeUs = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public PeriodId(long startPositionUs, Object periodUid) {
        // Note the argument order (long first), which differs from the three-argument form.
        this(periodUid, -1, -1, startPositionUs, -1);
    }

    public PeriodId(Object periodUid, long startPositionUs, int nextAdGroupIndex) {
        this(periodUid, -1, -1, startPositionUs, nextAdGroupIndex);
    }

    public PeriodId(Object periodUid) {
        // Leaves eventTimeUs at -1 as well as the ad fields.
        this(-1L, periodUid);
    }

    public final PeriodId withPeriodUid(Object newPeriodUid) {
        // Returns the same instance when the uid is equal, avoiding a copy.
        return periodUid.equals(newPeriodUid)
                ? this
                : new PeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, eventTimeUs, nextAdGroupIndex);
    }

    public final boolean isAd() {
        // An ad is any id with a real ad group; adIndexInAdGroup is not checked.
        return adGroupIndex != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodId)) {
            return false;
        }
        PeriodId periodId = (PeriodId) o;
        return periodUid.equals(periodId.periodUid)
                && adGroupIndex == periodId.adGroupIndex
                && adIndexInAdGroup == periodId.adIndexInAdGroup
                && eventTimeUs == periodId.eventTimeUs
                && nextAdGroupIndex == periodId.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + periodUid.hashCode();
        result = 31 * result + adGroupIndex;
        result = 31 * result + adIndexInAdGroup;
        // The long is truncated to its low 32 bits, so 4294967297 (2^32 + 1) hashes like 1. Equal
        // ids still hash equally.
        result = 31 * result + (int) eventTimeUs;
        result = 31 * result + nextAdGroupIndex;
        return result;
    }
}
