/*
 * One Comparator class whose type, fixed at construction, selects among many unrelated orderings
 * for files, integers, bit masks, media formats, strings, byte arrays and various track and entry
 * records. Each call casts both arguments to the class that case expects, so passing the wrong
 * kind throws ClassCastException. Cases 7 and 11 build further instances (types 10 and 11) to rank
 * track groups, and several cases delegate to compare methods on the element classes.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import com.tornerix.android.tv.ui.activity.FileActivity;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {

    public final int type;

    public SortComparator(int comparatorType) {
        this.type = comparatorType;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.type) {
            case 0:
                File modifiedFile = (File) a;
                // Arguments are swapped, so the most recently modified file sorts first; cases 13
                // and 19 order the same way.
                return Long.compare(((File) b).lastModified(), modifiedFile.lastModified());
            case 1:
                Integer maskA = (Integer) a;
                // More set bits first: 0b111 against 0b1 gives 1 - 3 = -2, so 0b111 precedes.
                int bitCountDiff = Integer.bitCount((Integer) b) - Integer.bitCount(maskA);
                return bitCountDiff;
            case 2:
                androidx.media3.common.Format trackA = (androidx.media3.common.Format) a;
                // Higher bitrate first, by subtracting a's bitrate from b's.
                return ((androidx.media3.common.Format) b).bitrate - trackA.bitrate;
            case 3:
                SegmentRef segmentA = (SegmentRef) a;
                SegmentRef segmentB = (SegmentRef) b;

                // Ascending order value, with ties broken by key.
                int orderResult = Integer.compare(segmentA.order, segmentB.order);
                if (orderResult != 0) {
                    return orderResult;
                }

                return segmentA.key.compareTo(segmentB.key);
            case 4:
                RankedValue rankedA = (RankedValue) a;
                // Higher rank first.
                return Integer.compare(((RankedValue) b).rank, rankedA.rank);
            case 5:
                Integer integerA = (Integer) a;
                Integer integerB = (Integer) b;
                // -1 sorts before every other value
                int result = -1;
                if (integerA.intValue() == -1) {
                    if (integerB.intValue() == -1) {
                        result = 0;
                    }
                } else if (integerB.intValue() == -1) {
                    result = 1;
                } else {
                    // Other values ascend by subtraction: 3 against 7 gives -4.
                    result = integerA.intValue() - integerB.intValue();
                }
                return result;
            case 6:
                List<ResolutionCandidate> candidatesA = (List) a;
                List<ResolutionCandidate> candidatesB = (List) b;
                // Only each list's first candidate counts, by ascending area; an empty list throws
                // from get(0).
                ResolutionCandidate candidateA = (ResolutionCandidate) candidatesA.get(0);
                ResolutionCandidate candidateB = (ResolutionCandidate) candidatesB.get(0);
                int priorityCompare = Integer.compare(candidateA.area, candidateB.area);

                return priorityCompare;
            case 7:
                List groupA = (List) a;
                List groupB = (List) b;
                Comparator<RatedTrack> byPixels = new SortComparator(10);
                Comparator<RatedTrack> byPixelCount = new SortComparator(11);

                // Compares each group's best track under type 10 first, then the larger group wins
                // ties, then each group's best track under type 11; the compareQuality result is
                // compared against 0, so only its sign decides that first link.
                return ComparisonChain.start()
                        .compare(RatedTrack.compareQuality((RatedTrack) Collections.max(groupA, byPixels), (RatedTrack) Collections.max(groupB, byPixels)), 0)
                        .compare(groupA.size(), groupB.size())
                        .compare((RatedTrack) Collections.max(groupA, byPixelCount), (RatedTrack) Collections.max(groupB, byPixelCount), byPixelCount)
                        .result();
            case 8:
                List scoredA = (List) a;
                List scoredB = (List) b;
                // Each list's natural maximum is compared, so elements must be Comparable and an
                // empty list throws NoSuchElementException.
                return ((ScoredTrack) Collections.max(scoredA)).compareWith((ScoredTrack) Collections.max(scoredB));
            case 9:
                List selectedA = (List) a;
                List selectedB = (List) b;
                // Only the first SelectedTrack of each list is compared.
                return ((SelectedTrack) selectedA.get(0)).compareWith((SelectedTrack) selectedB.get(0));
            case 10:
                return RatedTrack.compareQuality((RatedTrack) a, (RatedTrack) b);
            case 11:
                RatedTrack ratedA = (RatedTrack) a;
                RatedTrack ratedB = (RatedTrack) b;
                int rate = ratedA.rate;
                // When a is outside bounds or not capable, the size and rate links use
                // TrackSorting.ORDER reversed.
                boolean z = !ratedA.withinBounds || !ratedA.capable;
                Ordering order = TrackSorting.ORDER;
                if (z) {
                    order = order.reverse();
                }
                ComparisonChain chain = ComparisonChain.start();
                // When the settings prefer a low rate, rate is compared first, before size, with
                // ORDER always reversed.
                if (ratedA.settings.preferLowRate) {
                    chain = chain.compare(Integer.valueOf(rate), Integer.valueOf(ratedB.rate), TrackSorting.ORDER.reverse());
                }
                return chain.compare(ratedA.size, ratedB.size, order).compare(rate, ratedB.rate, order).result();
            case 12:
                // Longer strings first: "abc" against "a" gives 1 - 3 = -2.
                return ((String) b).length() - ((String) a).length();
            case 13: {
                File file = (File) a;
                File otherFile = (File) b;
                int initFlag = FileActivity.INIT_FLAG;
                return Long.compare(otherFile.lastModified(), file.lastModified());
            }
            case 14: {
                File file = (File) a;
                File otherFile = (File) b;
                int initFlag = FileActivity.INIT_FLAG;
                // Largest file first.
                return Long.compare(otherFile.length(), file.length());
            }
            case 15:
                byte[] wrappedBrowser1 = (byte[]) a;
                byte[] wrappedBrowser2 = (byte[]) b;
                // Shorter arrays sort first; equal lengths compare byte by byte as signed values,
                // so 0x80 (-128) sorts before 0x01.
                if (wrappedBrowser1.length != wrappedBrowser2.length) {
                    return wrappedBrowser1.length - wrappedBrowser2.length;
                } else {
                    for (int wrappedBrowserId = 0; wrappedBrowserId < wrappedBrowser1.length; wrappedBrowserId++) {
                        if (wrappedBrowser1[wrappedBrowserId] != wrappedBrowser2[wrappedBrowserId])
                            return wrappedBrowser1[wrappedBrowserId] - wrappedBrowser2[wrappedBrowserId];
                    }
                    return 0;
                }
            case 16:
                // Ascending by key.
                return ((KeyedItem) a).key.compareTo(((KeyedItem) b).key);
            case 17:
                return ((String) a).compareToIgnoreCase((String) b);
            case 18:
                File fileA = (File) a;
                File fileB = (File) b;
                // Directories first, then files, each by case-insensitive name
                return !fileA.isDirectory() || !fileB.isFile() ? fileA.isFile() && fileB.isDirectory() ? 1 : fileA.getName().toLowerCase().compareTo(fileB.getName().toLowerCase()) : -1;
            case 19:
                File recentFile = (File) a;
                return Long.compare(((File) b).lastModified(), recentFile.lastModified());
            case 20:
                // Order comes from ChunkBuffer.wrappedDelta applied to the two frames' sequence
                // numbers.
                return ChunkBuffer.wrappedDelta(((SeekChunk) a).frame.sequenceNumber, ((SeekChunk) b).frame.sequenceNumber);
            case 21:
                return ((WeightedValue) a).order - ((WeightedValue) b).order;
            case 22:
                // Ascending value; Float.compare puts NaN last and -0.0 before 0.0.
                return Float.compare(((WeightedValue) a).value, ((WeightedValue) b).value);
            case 23: {
                ScoredEntry pairA = (ScoredEntry) a;
                ScoredEntry pairB = (ScoredEntry) b;
                // Higher count first, then ascending name, then ascending label.
                int compare = Integer.compare(pairB.count, pairA.count);
                if (compare == 0) {
                    compare = pairA.name.compareTo(pairB.name);
                    if (compare == 0) {
                        compare = pairA.label.compareTo(pairB.label);
                    }
                }
                return compare;
            }
            case 24: {
                ScoredEntry pairA = (ScoredEntry) a;
                ScoredEntry pairB = (ScoredEntry) b;
                // Higher score first, and unlike case 23 the name and label ties are also broken
                // in descending order.
                int compare = Integer.compare(pairB.score, pairA.score);
                if (compare == 0) {
                    compare = pairB.name.compareTo(pairA.name);
                    if (compare == 0) {
                        compare = pairB.label.compareTo(pairA.label);
                    }
                }
                return compare;
            }
            case 25:
                IndexedSlot slot = (IndexedSlot) a;
                // Ascending by the wrapped entry's index.
                return Integer.compare(slot.entry.index, ((IndexedSlot) b).entry.index);
            default:
                TimedEntry entryA = (TimedEntry) a;
                // Any unlisted type, including negative ones, orders TimedEntry values by
                // ascending time.
                return Long.compare(entryA.time, ((TimedEntry) b).time);
        }
    }
}
