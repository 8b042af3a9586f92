package bytes;

import java.util.Arrays;

/** A byte string that is composed as a sequence of segments.  */
final class SegmentedByteString extends ByteString {
  /**
   * segments[i] is the data array of the i-th buffer segment, referenced without copying.
   * directory holds one cumulative end offset per segment, then one start position per segment.
   * For example, two segments of 3 and 5 bytes starting at positions 0 and 2 give {3, 8, 0, 2}.
   */
  final transient byte[][] segments;
  //前半部分为各片段的终点偏移，后半部分为各片段的顶点坐标
  final transient int[] directory;

  /**
   * Views the first byteCount bytes of buffer without copying them, and byteCount must lie within
   * buffer.size. The first pass only counts segments so both arrays can be sized exactly. The
   * second pass fills them.
   */
  SegmentedByteString(Buffer buffer, int byteCount) {
    super(null);
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    //遍历segmentsRing，计算需要多少个Segments来存取
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      // An empty segment would add a zero-length entry and a repeated end offset to directory,
      // which the binary search in segmentIndex relies on not having.
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    // The last segment may hold more bytes than needed, so its end offset is clamped and size()
    // then equals byteCount.
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      //更新偏移量
      offset += s.limit - s.pos;
      //超出，取最大值
      if (offset > byteCount) offset = byteCount; // Limit the segment to the buffer's byte count.
      //记录终点坐标
      directory[segmentCount] = offset;
      //记录顶点坐标
      directory[segments.length + segmentCount] = s.pos;
      //标记为共享
      s.shared = true;
      //递增坐标索引
      segmentCount++;
    }
  }

  /** Returns a copy as a non-segmented byte string. */
  private ByteString toByteString() {
    // Builds a fresh contiguous copy on every call, so each method that delegates through it
    // copies all bytes.
    return new ByteString(toByteArray());
  }

  /*保存对象写进流*/
  private Object writeReplace() {
    // Serialize as a plain ByteString.
    return toByteString();
  }
//region 委托给非分段的副本进行工作

  @Override public String utf8() {
    return toByteString().utf8();
  }

  @Override public String base64() {
    return toByteString().base64();
  }
//endregion

  /**
   * 功能:通过索引pos,在其所在的segment中取出字节.
   */
  @Override public byte getByte(int pos) {
    // size() is the last end offset, and pos outside [0, size) throws. With directory {3, 8, 0,
    // 2}, pos 4 falls in segment 1, segOffset is 3, and the array index is 4 - 3 + 2 = 3.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    //直接查找到该坐标pos(整个字节流片段上的坐标)在哪一个片段上，也就是索引segIndex。
    int segIndex = segmentIndex(pos);
    //第一个segment片段的基准坐标是0，否则就是前一个片段的终点坐标
    int segOffset = segIndex == 0 ? 0 : directory[segIndex - 1];
    //根据需要存放数据的坐标，得到当前的segment片段,然后获取这个片段的顶点坐标，在加上在片段的中的偏移量位置，
    //就是所需要查找的数据的真正位置。
    return segments[segIndex][pos - segOffset + directory[segments.length + segIndex]];
  }

  @Override public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      return that.size() == size() && rangeEquals(0, that, 0, size());
    }
    return false;
  }

  @Override public ByteString toAsciiUppercase() {
    return toByteString().toAsciiUppercase();
  }

  @Override public ByteString g() {
    return toByteString().g();
  }

  /**
   * A cached 0 means "not computed", so a string whose real hash is 0 is recomputed on every call.
   * Bytes are folded in order across segments, so the result does not depend on how the bytes are
   * split.
   */
  @Override public int hashCode() {
    //优先获取缓存的hash值
    int result = hash;
    if (result != 0) return result;

    result = 1;
    //逐个片段累计hash码
    int segmentCount = segments.length;
    //当前片段数据
    for (int s = 0, segmentOffset = 0; s < segmentCount; s++) {
      byte[] segment = segments[s];
      //顶点
      int segmentPos = directory[s + segmentCount];
      //终点
      int nextSegmentOffset = directory[s];
      //增量
      int segmentSize = nextSegmentOffset - segmentOffset;
      //逐个字节累乘，这样最终得到的值就是整个 ByteString 的 hash 值
      for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
        result = 31 * result + segment[i];
      }
      segmentOffset = nextSegmentOffset;
    }
    hash = result;
    return result;
  }

  @Override public byte[] toByteArray() {
    // The final entry of the first half of directory is the total byte count.
    byte[] result = new byte[directory[segments.length - 1]];
    int segmentOffset = 0;
    int segmentCount = segments.length;
    for (int s = 0; s < segmentCount; s++) {
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      int segmentSize = nextSegmentOffset - segmentOffset;
      //当前片段转移数据，
      System.arraycopy(segments[s], segmentPos, result, segmentOffset, segmentSize);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override public String hex() {
    return toByteString().hex();
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public String toString() {
    return toByteString().toString();
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  /**
   * 功能:写Buffer,收集段和写
   *
   * 扩展：以共享引用的方式把片段加入Buffer,不拷贝字节数据
   * */
  @Override void write(Buffer buffer) {
    int segmentCount = segments.length;
    //为每个片段创建共享byte[]的Segment,同时更新其指向和引用
    int segmentOffset = 0;
    for (int s = 0; s < segmentCount; s++) {
      //顶点
      int segmentPos = directory[segmentCount + s];
      //终点
      int nextSegmentOffset = directory[s];
      Segment segment = new Segment(segments[s], segmentPos,
              segmentPos + nextSegmentOffset - segmentOffset, true, false);
      //如下是控制链表的指向和引用
      Segment tail = buffer.head;
      if (tail == null) {
        //头节点
        segment.prev = segment.next = segment;
        buffer.head = segment;
      } else {
        //其余添加在后面
        tail.prev.push(segment);
      }
      segmentOffset = nextSegmentOffset;
    }
    buffer.size += segmentOffset;
  }

  @Override public boolean rangeEquals(
      int offset, byte[] other, int otherOffset, int byteCount) {
    // Out-of-range arguments on either side return false instead of throwing.
    if (offset >= 0 && offset <= size() - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount) {

      // segSize reduces to directory[s] - offset, the bytes left in segment s from offset, capped
      // by byteCount. The loop then moves on to the next segment.
      for (int s = segmentIndex(offset); byteCount > 0; s++) {
        //当前片段的起始偏移
        int segOffset = s == 0 ? 0 : directory[s - 1];
        //计算得到的比较的大小
        int segSize = Math.min(byteCount, directory[s] - segOffset + segOffset - offset);
        //片段顶点偏转赋值
        int segPos = offset - segOffset + directory[segments.length + s];
        //逐个字节拿出来比较，同边不等就直接返回 false
        if (!Util.arrayRangeEquals(segments[s], segPos, other, otherOffset, segSize)) {
          return false;
        }
        offset += segSize;
        otherOffset += segSize;
        byteCount -= segSize;
      }
      return true;
    }
    return false;
  }

  @Override public boolean rangeEquals(
      int offset, ByteString other, int otherOffset, int byteCount) {
    // Only this side is range-checked here. The bounds of other are left to its own rangeEquals,
    // which receives this segment's array.
    if (offset < 0 || offset > size() - byteCount) return false;

    for (int s = segmentIndex(offset); byteCount > 0; s++) {
      int segOffset = s == 0 ? 0 : directory[s - 1];
      int segSize = Math.min(byteCount, directory[s] - segOffset + segOffset - offset);
      int segPos = offset - segOffset + directory[segments.length + s];
      if (!other.rangeEquals(otherOffset, segments[s], segPos, segSize)) {
        return false;
      }
      offset += segSize;
      otherOffset += segSize;
      byteCount -= segSize;
    }

    return true;
  }

  /**
   * Returns the index of the segment that contains the byte at {@code pos}.
   * 返回片段中包含字节在 pos 处的索引
   */
  private int segmentIndex(int pos) {
    // Search for 'pos + 1' to find 'pos''s segment; otherwise we'd keep finding the previous one.
    //Arrays.binarySearch() 二分法查找方法，在 directory 数组中查询第 pos + 1 个字节的具体位置
    //pos + 1，刚好就把字节数从 1 到 N，转成了数组的索引 0 到 N -1
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    //找到就直接返回，找不到就是负数，取反即可
    return i >= 0 ? i : ~i;
  }
}
