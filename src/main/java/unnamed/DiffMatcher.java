/*
 * Turns a list of matched blocks between an old and a new list, checked through a
 * DiffUtil.Callback, into two per-item lookup tables, oldToNew and newToOld. The constructor pads
 * the block list with boundary blocks, marks every position inside a block, then pairs leftover
 * old items with unpaired equal new items outside the blocks. pollMatch separately takes a
 * matching pending update out of a queue and shifts the positions of the updates queued after it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import androidx.recyclerview.widget.DiffUtil;

public final class DiffMatcher {
    public final ArrayList blocks;
    public final int[] newToOld;
    public final int[] oldToNew;
    public final int oldLength;
    public final int newLength;
    public final DiffUtil.Callback sequences;
    public final boolean twoPass;

    public DiffMatcher(DiffUtil.Callback sequences, ArrayList blocks, int[] oldToNew, int[] newToOld) {
        MatchBlock first;
        this.blocks = blocks;
        this.oldToNew = oldToNew;
        this.newToOld = newToOld;
        // Zero means unpaired, so both arrays must be cleared before marking and must hold at
        // least as many slots as their list has items.
        Arrays.fill(oldToNew, 0);
        Arrays.fill(newToOld, 0);
        this.sequences = sequences;

        this.oldLength = sequences.getOldListSize();
        this.newLength = sequences.getNewListSize();

        this.twoPass = true;

        if (blocks.isEmpty()) {
            first = null;
        } else {
            first = (MatchBlock) blocks.get(0);
        }
        // A zero-length block at the origin is inserted unless the first block already starts
        // there, and a zero-length closing block built from both list sizes is appended; the
        // caller's list is changed in place.
        if (first == null || first.oldStart != 0 || first.newStart != 0) {
            blocks.add(0, new MatchBlock(0, 0, 0));
        }

        blocks.add(new MatchBlock(this.oldLength, this.newLength, 0));

        // Each entry keeps the matched index above the low four bits, which hold the match flag.
        Iterator blocksIt = blocks.iterator();
        while (blocksIt.hasNext()) {
            MatchBlock block = (MatchBlock) blocksIt.next();
            for (int i = 0; i < block.length; i++) {
                int oi = block.oldStart + i;
                int ni = block.newStart + i;
                // Example: old 3 paired with new 5 and equal contents stores 1 | (5 << 4) = 81 in
                // oldToNew[3] and 1 | (3 << 4) = 49 in newToOld[5]; shifting right by 4 recovers
                // the index, masking with 15 the flag.
                int rel = sequences.areContentsTheSame(oi, ni) ? 1 : 2;
                oldToNew[oi] = (rel) | (ni << 4);
                newToOld[ni] = (rel) | (oi << 4);
            }
        }

        // Old items outside the blocks are paired with the first free matching new item (flags 4 and 8).
        if (twoPass) {
            Iterator blocksIt2 = blocks.iterator();
            int i = 0;
            while (blocksIt2.hasNext()) {
                MatchBlock block = (MatchBlock) blocksIt2.next();
                while (true) {
                    int blockA = block.oldStart;
                    // i walks the old positions between the end of the previous block and the
                    // start of this one; old items that are already paired are skipped.
                    if (i < blockA) {
                        if (oldToNew[i] == 0) {
                            int size = blocks.size();
                            int blockIdx = 0;
                            // For each leftover old item the new-side search restarts at 0 and
                            // jumps over every block's new range, stopping at the first unpaired
                            // new item that areItemsTheSame accepts.
                            int j = 0;
                            seq:
                            while (blockIdx < size) {
                                MatchBlock nextBlock = (MatchBlock) blocks.get(blockIdx);
                                int blockB = nextBlock.newStart;
                                while (true) {
                                    if (j < blockB) {
                                        if (newToOld[j] == 0 && sequences.areItemsTheSame(i, j)) {
                                            int rel2 = sequences.areContentsTheSame(i, j) ? 8 : 4;
                                            oldToNew[i] = rel2 | (j << 4);
                                            newToOld[j] = rel2 | (i << 4);
                                            break seq;
                                        }
                                        j++;
                                    } else {
                                        j = nextBlock.length + blockB;
                                        blockIdx++;
                                        break;
                                    }
                                }
                            }
                        }
                        i++;
                    } else {
                        i = block.length + blockA;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the first update with this position and removal flag, then moves currentPosition of
     * every later update down by one for a removal or up by one otherwise; with no match the
     * iterator is already exhausted, so nothing shifts and null is returned.
     */
    public static PendingUpdate pollMatch(ArrayDeque deque, int position, boolean removal) {
        Iterator it = deque.iterator();
        PendingUpdate match = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PendingUpdate next = (PendingUpdate) it.next();
            if (next.position == position && next.removal == removal) {
                match = next;
                it.remove();
                break;
            }
        }
        while (it.hasNext()) {
            PendingUpdate other = (PendingUpdate) it.next();
            if (removal) {
                other.currentPosition--;
            } else {
                other.currentPosition++;
            }
        }
        return match;
    }
}
