package bitstream;

import java.nio.ByteBuffer;

import media.Checks;
import media.MediaUtils;
import media.SyncPendingContinuation;
import registry.Registry;

/**
 * Reads bits and bytes MSB first from data, tracking a byte offset plus a bit offset; every move
 * is bounds-checked.
 */
public class BitReader {

  /** The data being read: a byte array, or a {@link ByteBuffer} for {@link #getShortAt(int)}. */
  public Object data;
  /** The limit (exclusive) of the data. */
  public int limit;

  /** The current byte offset. */
  public int bytePos;
  /** The current bit offset in the current byte. From 0 (MSB) to 7(LSB). */
  public int bitPos;

  /**
   * Creates a new instance that reads from {@code data}, starting at the beginning and ending at
   * {@code limit} (exclusive).
   *
   * @param data The array from which to read.
   * @param limit The limit (byte offset, exclusive) at which to stop reading.
   */
  public BitReader(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  /**
   * Creates a new instance. Mode 1 starts with the default data; any other mode makes sure the
   * shared {@link Registry} instance exists.
   */
  public BitReader(int mode) {
    // Mode 1 uses the default data; other modes leave data null, so setData or setSegment must run
    // before any read.
    switch (mode) {
      case 1:
        data = MediaUtils.defaultData;
        return;
      default:
        if (Registry.instance == null) {
          Registry.instance = new Registry();
        }
        return;
    }
  }

  /**
   * Returns the short at {@code bitPos + i} in the buffer, or 0 if {@code i} is not below the
   * limit.
   */
  public int getShortAt(int i) {
    // Data must be a ByteBuffer here or the cast throws; bitPos is used as a base byte offset, and
    // only i is compared with limit.
    return i < limit ? ((ByteBuffer) data).getShort(bitPos + i) : 0;
  }

  /**
   * Sets the reading segment.
   *
   * @param segment A {@link SyncPendingContinuation} which points to the data and specify region to read.
   */
  public void setSegment(SyncPendingContinuation segment) {
    // setData resets the position to 0, so the byte offset b is applied afterwards, converted to
    // bits.
    setData(segment.a, segment.c);
    setBitPosition(segment.b * 8);
  }

  /**
   * Sets the data to read from.
   *
   * @param data The array from which to read.
   * @param limit The limit (byte offset, exclusive) at which to stop reading.
   */
  public void setData(byte[] data, int limit) {
    this.data = data;
    this.bytePos = 0;
    this.bitPos = 0;
    this.limit = limit;
  }

  /**
   * Sets the read position.
   *
   * <p>Must be called with a valid position, before making other calls on the instance.
   *
   * @param bitPosition The position to set.
   */
  public void setBitPosition(int bitPosition) {
    // Example: bit position 13 becomes byte 1, bit 5.
    this.bytePos = bitPosition / 8;
    this.bitPos = bitPosition - (bytePos * 8);
    checkBounds();
  }

  /** Returns the number of remaining bits that can be read, as a 32-bit value. */
  public int bitsLeftInt() {
    // Example: limit 4, byte 1, bit 5 leaves 3 * 8 - 5 = 19 bits.
    return (limit - bytePos) * 8 - bitPos;
  }


  /** Returns whether the next bit (as defined by {@link #readBit()}) is a 1 or 0. */
  public boolean readBit() {
    boolean returnValue = (((byte[]) data)[bytePos] & (0x80 >> bitPos)) != 0;
    advanceBit();
    return returnValue;
  }

  /**
   * Reads up to 32 bits from the current byte.
   *
   * @param numBits The number of bits to read. Must be in the range [0, 32].
   * @return An {@code int} whose bits are set according to the read data.
   */
  public int readBits(int numBits) {
    // Returns early because a mask shift of 32 becomes 0 in Java, and the read below could land on
    // the limit.
    if (numBits == 0) {
      return 0;
    }

    int returnValue = 0;
    // bitPos runs past the byte; each pass takes a whole byte. Example: bitPos 5, 6 bits gives 11,
    // then byte0 << 3 and byte1 >> 5.
    bitPos += numBits;
    while (bitPos > 8) {
      bitPos -= 8;
      returnValue |= (((byte[]) data)[bytePos++] & 0xFF) << bitPos;
    }

    returnValue |= (((byte[]) data)[bytePos] & 0xFF) >> (8 - bitPos);
    // Drops bits above numBits; for 32 the shift is 0 and all bits stay.
    returnValue &= 0xFFFFFFFF >>> (32 - numBits);

    // Keeps bitPos in 0..7 when a read ends on a byte boundary.
    if (bitPos == 8) {
      bitPos = 0;
      bytePos++;
    }

    checkBounds();
    return returnValue;
  }

  /**
   * Sets the {@code readPosition} to the next full byte boundary.
   *
   * <p>If already at a byte boundary, {@code readPosition} is unchanged.
   */
  public void byteAlign() {
    if (bitPos == 0) {
      return;
    }

    bitPos = 0;
    bytePos++;
    checkBounds();
  }

  /** Reads {@code numBits} bits starting from the current read position. */
  public long readUnsignedLong(int numBits) {
    if (numBits <= 32) {
      return readBits(numBits) & 0xFFFFFFFFl;
    } else {
      // High numBits - 32 bits come first; masking stops sign extension. Example: 40 bits reads 8,
      // then 32.
      long r = readBits(numBits - 32);
      return (r & 0xFFFFFFFFl) << 32 | readBits(32) & 0xFFFFFFFFl;
    }
  }

  /** Skips the next {@code numBits} bits. */
  public void skipBits(int numBits) {
    int numBytes = numBits / 8;

    bytePos += numBytes;
    // Example: bitPos 6, skip 11 gives bitPos 9, which carries to the next byte at bit 1.
    bitPos += numBits - (numBytes * 8);
    if (bitPos > 7) {
      bytePos++;
      bitPos -= 8;
    }
    checkBounds();
  }

  /** Skips the next {@code n} bytes. */
  public void skipBytes(int n) {
    Checks.checkState(bitPos == 0);
    bytePos += n;
    checkBounds();
  }

  public void advanceBit() {
    bitPos++;
    if (bitPos == 8) {
      bitPos = 0;
      bytePos++;
    }
    checkBounds();
  }

  /** Returns the byte offset of the current read position. */
  public int getBytePosition() {
    Checks.checkState(bitPos == 0);
    return bytePos;
  }

  /** Returns the current read position in bits. */
  public int getBitPosition() {
    return bytePos * 8 + bitPos;
  }

  /** Checks that the read position lies within the data. */
  public void checkBounds() {
    boolean inBounds =
        (bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
    Checks.checkState(inBounds);
  }

  /**
   * Reads {@code length} bits into {@code buffer} from the current read position.
   *
   * @param buffer The buffer into which to write the data.
   * @param length The number of bits to read.
   */
  public void readBytes(byte[] buffer, int length) {

    // Each output byte joins the current byte's tail with the next byte's top bitPos bits; when
    // aligned the second part shifts by 8 and adds nothing.
    int fullBytes = length >> 3;
    for (int i = 0; i < fullBytes; i++) {
      buffer[i] = (byte) (((byte[]) data)[bytePos++] << bitPos);
      buffer[i] |= (0xFF & ((byte[]) data)[bytePos]) >> (8 - bitPos);
    }

    int partialByteSize = length & 0x07;
    if (partialByteSize == 0) {
      return;
    }

    // Read the bits left over, if any.
    buffer[fullBytes] &= 0xFF >> partialByteSize;
    if (bitPos + partialByteSize > 8) {
      buffer[fullBytes] |= (((byte[]) data)[bytePos++] & 0xFF) << bitPos;
      bitPos -= 8;
    }
    bitPos += partialByteSize;
    // Right-aligns the bits just read, then moves them to the top. Example: bitPos 2, 3 bits:
    // bitPos 5, then >> 3, << 5.
    buffer[fullBytes] |= (byte) ((0xFF & ((byte[]) data)[bytePos]) >> (8 - bitPos) << (8 - partialByteSize));

    if (bitPos == 8) {
      bitPos = 0;
      bytePos++;
    }
    checkBounds();
  }

  /**
   * Reads {@code length} bytes into {@code buffer} from the current read position.
   *
   * <p>This method should only be called when the reader is byte-aligned.
   *
   * @param buffer The buffer into which to write the data.
   * @param length The byte size to read.
   */
  public void readAlignedBytes(byte[] buffer, int length) {
    Checks.checkState(bitPos == 0);
    System.arraycopy((byte[]) data, bytePos, buffer, 0, length);
    bytePos += length;
    checkBounds();
  }
}
