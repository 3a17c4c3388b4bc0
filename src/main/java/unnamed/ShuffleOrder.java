/*
 * Holds a shuffled order of indices with its inverse, and builds new orders that have extra items
 * inserted at random positions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleOrder {
    public final int[] indices;
    public final int[] inverseIndices;
    public final Random random;

    /**
     * indices must be a permutation of 0..n-1. inverseIndices[v] is the position of value v, so
     * [2,0,1] gives [1,2,0].
     */
    public ShuffleOrder(int[] indices, Random random) {
        this.indices = indices;
        this.random = random;
        this.inverseIndices = new int[indices.length];
        for (int i = 0; i < indices.length; i++) {
            this.inverseIndices[indices[i]] = i;
        }
    }

    public ShuffleOrder() {
        this(new Random());
    }

    public ShuffleOrder(Random random) {
        this(new int[0], random);
    }

    public final ShuffleOrder cloneAndInsert(int insertionIndex, int insertionCount) {
        int[] insertionPoints = new int[insertionCount];
        int[] randomValues = new int[insertionCount];
        int currentInsertIndex = 0;

        for (int i = 0; i < insertionCount; i++) {
            // Each new item gets a random slot from 0 to n, and sorting the slots lets the merge
            // below place them in one pass. The inside-out shuffle fills randomValues with
            // insertionIndex up to insertionIndex+insertionCount-1 in random order.
            insertionPoints[i] = this.random.nextInt(this.indices.length + 1);
            int swapIndex = this.random.nextInt(i + 1);
            randomValues[i] = randomValues[swapIndex];
            randomValues[swapIndex] = i + insertionIndex;
        }

        Arrays.sort(insertionPoints);

        int[] newIndices = new int[this.indices.length + insertionCount];
        int currentIndices = 0;

        for (int i = 0; i < newIndices.length; i++) {
            if (currentInsertIndex < insertionCount && currentIndices == insertionPoints[currentInsertIndex]) {
                newIndices[i] = randomValues[currentInsertIndex];
                currentInsertIndex++;
            } else {
                newIndices[i] = this.indices[currentIndices++];
                // Existing values at or above insertionIndex move up by insertionCount to make
                // room; inserting 2 items at 2 turns value 3 into 5.
                if (newIndices[i] >= insertionIndex) {
                    newIndices[i] += insertionCount;
                }
            }
        }
        // The new order gets its own Random, seeded from this one.
        return new ShuffleOrder(newIndices, new Random(this.random.nextLong()));
    }
}
