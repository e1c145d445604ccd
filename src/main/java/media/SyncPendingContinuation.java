package media;

/**
 * A region of a byte array to read: the data, the current byte offset in it and the limit
 * (exclusive). {@code bitstream.BitReader.setSegment} reads the region from here.
 */
public class SyncPendingContinuation {
    /** The data. */
    public byte[] a;
    /** The current byte offset. */
    public int b;
    /** The limit (byte offset, exclusive). */
    public int c;

    public SyncPendingContinuation(byte[] data, int limit) {
        this.a = data;
        this.c = limit;
    }
}
