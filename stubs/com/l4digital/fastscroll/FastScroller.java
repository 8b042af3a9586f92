// Stand-in for com.l4digital.fastscroll.FastScroller (not served by any registry): only the
// SectionIndexer that the list adapters implement.
package com.l4digital.fastscroll;

public class FastScroller {

  /** Gives the text shown for the list position under the scroll bar. */
  public interface SectionIndexer {
    String getSectionText(int position);
  }
}
