// Stand-in: the PDF SDK's text range (outside code that no registry serves).
package com.pspdfkit.datastructures;

/**
 * A run of positions given by its start and its length.
 */
public class Range implements Comparable<Range> {

    private final int startPosition;
    private final int length;

    public Range(int startPosition, int length) {
        this.startPosition = startPosition;
        this.length = length;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getLength() {
        return length;
    }

    public int getEndPosition() {
        return startPosition + length;
    }

    /** Orders by start, then by length. */
    @Override
    public int compareTo(Range other) {
        int byStart = Integer.compare(startPosition, other.startPosition);
        return byStart != 0 ? byStart : Integer.compare(length, other.length);
    }
}
