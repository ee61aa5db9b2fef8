package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * StackTraceFilter which removes repeated blocks of frames, keeping at most a given number of repetitions of each
 * block. When nothing is removed, the original array is returned.
 */
final class RecursionStackTraceTrimmer implements StackTraceTrimStrategy {

    private final int maxRepeats;

    /**
     * Keeps a single copy of each repeated block.
     */
    public RecursionStackTraceTrimmer() {
        this(1);
    }

    /**
     * @param nbShow number of repetitions to show
     */
    public RecursionStackTraceTrimmer(int nbShow) {
        maxRepeats = nbShow;
    }

    /*
     * Whether the frames from indexA to indexB are repeated right after indexB.
     */
    private static boolean isRepeatedBlock(StackTraceElement[] a, int indexA, int indexB) {
        // Example: indexA 2 and indexB 5 give a block of 3, so frames 5 to 7 must exist and equal
        // frames 2 to 4.
        final int blockSize = indexB - indexA;
        if (indexB + blockSize > a.length) {
            return false;
        }
        for (int i = 0; i < blockSize; i++) {
            if (!a[indexA + i].equals(a[indexB + i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {

        final int maxRepeatingBlocks = maxRepeats;

        // Last index at which each frame was seen
        Map<StackTraceElement, Integer> foundIndices = new HashMap<>();
        StackTraceElement[] filtered = new StackTraceElement[stackTrace.length];
        int nbRepetitions = 1;
        int indexSrc = 0;
        int indexDest = 0;
        while (indexSrc < stackTrace.length) {
            StackTraceElement line = stackTrace[indexSrc];
            Integer possibleRepeatingBlockIdx = foundIndices.get(line);
            // The map always holds the latest index, so a repeat is checked against the nearest
            // earlier occurrence.
            foundIndices.put(line, indexSrc);
            if (possibleRepeatingBlockIdx == null || !isRepeatedBlock(stackTrace, possibleRepeatingBlockIdx, indexSrc)) {
                filtered[indexDest++] = stackTrace[indexSrc];
                // Any frame that does not start a repeat ends the run and resets the count.
                nbRepetitions = 1;
            } else {
                final int offset = indexSrc - possibleRepeatingBlockIdx;
                // nbRepetitions starts at 1 for the block already kept; with the default of 1
                // every repeat is dropped, and with 2 one more copy is kept.
                if (nbRepetitions < maxRepeatingBlocks) {
                    System.arraycopy(stackTrace, indexSrc, filtered, indexDest, offset);
                    indexDest += offset;
                    nbRepetitions++;
                }
                // Skips the rest of the block; together with the increment below, indexSrc lands
                // just past it.
                indexSrc += offset - 1;
            }
            indexSrc++;
        }
        StackTraceElement[] copy = new StackTraceElement[indexDest];
        System.arraycopy(filtered, 0, copy, 0, copy.length);

        return copy.length < stackTrace.length ? copy : stackTrace;
    }
}
