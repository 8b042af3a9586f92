package bytes;

/**
 * Bytes held in a circular list of segments; SegmentedByteString views them without copying.
 */
public final class Buffer {
  /** First segment of the ring, or null when empty. */
  Segment head;
  /** Number of bytes held. */
  long size;
}
