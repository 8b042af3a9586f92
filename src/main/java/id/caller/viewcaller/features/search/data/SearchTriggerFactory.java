/*
 * Stateless Dagger factory shared through one static instance; every get or newTrigger call
 * returns a new SearchTrigger.
 */
package id.caller.viewcaller.features.search.data;

import dagger.internal.Factory;

public final class SearchTriggerFactory implements Factory<SearchTrigger> {
  private static final SearchTriggerFactory INSTANCE = new SearchTriggerFactory();

  @Override
  public SearchTrigger get() {
    return newTrigger();
  }

  public static SearchTriggerFactory getInstance() {
    return INSTANCE;
  }

  /** Proxies {@link SearchTrigger#SearchTrigger()}. */
  public static SearchTrigger newTrigger() {
    return new SearchTrigger();
  }
}
