/*
 * Wraps a byte array and derives text, hex, Base64, digest and case-folded forms from it. Every
 * method here that returns a ByteString builds it over a fresh array, while write hands the array
 * itself to a Buffer as a segment.
 */
package bytes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An immutable run of bytes: the base that SegmentedByteString (a segmented view over a Buffer)
 * extends and falls back to through a contiguous copy.
 */
public class ByteString {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  /**
   * Stored as given, since the constructor does not copy, so a caller must not change the array
   * afterwards.
   */
  final byte[] data;
  /** Cached hashCode; 0 means not computed yet. */
  transient int hash;

  ByteString(byte[] data) {
    this.data = data;
  }

  public String utf8() {
    return new String(data, Charset.forName("UTF-8"));
  }

  public String base64() {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }

  /** The MD5 digest of these bytes. */
  public ByteString g() {
    try {
      return new ByteString(MessageDigest.getInstance("MD5").digest(data));
    } catch (NoSuchAlgorithmException e) {
      throw new AssertionError(e);
    }
  }

  public String hex() {
    char[] result = new char[data.length * 2];
    int c = 0;
    for (byte b : data) {
      // The mask undoes sign extension: byte 0xA5 is -91, b >> 4 gives -6, and & 0xf turns that
      // into 10, so the pair is "a5".
      result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
      result[c++] = HEX_DIGITS[b & 0xf];
    }
    return new String(result);
  }

  public ByteString toAsciiLowercase() {
    byte[] lowercase = data.clone();
    for (int i = 0; i < lowercase.length; i++) {
      if (lowercase[i] >= 'A' && lowercase[i] <= 'Z') {
        // 'A' - 'a' is -32, so this adds 32: 'Q' (81) becomes 'q' (113); bytes outside A-Z,
        // including non-ASCII ones, stay as they are.
        lowercase[i] = (byte) (lowercase[i] - ('A' - 'a'));
      }
    }
    return new ByteString(lowercase);
  }

  public ByteString toAsciiUppercase() {
    byte[] uppercase = data.clone();
    for (int i = 0; i < uppercase.length; i++) {
      if (uppercase[i] >= 'a' && uppercase[i] <= 'z') {
        uppercase[i] = (byte) (uppercase[i] - ('a' - 'A'));
      }
    }
    return new ByteString(uppercase);
  }

  public ByteString substring(int beginIndex, int endIndex) {
    // For 6 bytes, (2, 5) copies 3 bytes and (3, 3) gives an empty string; an inverted or
    // out-of-range pair throws.
    if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
      throw new IllegalArgumentException("substring " + beginIndex + ".." + endIndex + " of " + data.length);
    }
    byte[] copy = new byte[endIndex - beginIndex];
    System.arraycopy(data, beginIndex, copy, 0, copy.length);
    return new ByteString(copy);
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  /** Appends these bytes to buffer as one segment that shares this array. */
  void write(Buffer buffer) {
    // The segment is marked shared and not owner, so the buffer must not write into this array,
    // which the string keeps using.
    Segment segment = new Segment(data, 0, data.length, true, false);
    if (buffer.head == null) {
      segment.prev = segment.next = segment;
      buffer.head = segment;
    } else {
      // head.prev is the tail of the ring, so pushing after it appends the segment at the end.
      buffer.head.prev.push(segment);
    }
    buffer.size += data.length;
  }

  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Written as offset <= length - byteCount so that no sum can overflow int.
    return offset >= 0 && offset <= data.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof ByteString
        && ((ByteString) o).size() == data.length
        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
  }

  @Override public int hashCode() {
    int result = hash;
    if (result == 0) {
      // Starts at 1 and folds in 31 per byte, so an empty string hashes to 1.
      result = 1;
      for (byte b : data) {
        result = 31 * result + b;
      }
      hash = result;
    }
    return result;
  }

  @Override public String toString() {
    return "[size=" + data.length + " hex=" + hex() + "]";
  }
}
