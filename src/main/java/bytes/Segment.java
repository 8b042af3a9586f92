package bytes;

/**
 * One piece of a Buffer: the readable bytes are data[pos..limit). Segments form a circular
 * doubly linked list.
 */
final class Segment {
  final byte[] data;
  int pos;
  int limit;
  /** Another segment or byte string uses the same array. */
  boolean shared;
  /** This segment owns the array and may append to it. */
  boolean owner;
  Segment next;
  Segment prev;

  Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /** Inserts segment after this one in the ring and returns it. */
  Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }
}
