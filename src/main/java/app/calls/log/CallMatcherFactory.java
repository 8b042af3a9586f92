/*
 * Dagger factory for CallMatcher, which has no dependencies: one shared INSTANCE is returned by
 * getInstance, and get still builds a new matcher on each call.
 */
package app.calls.log;

import dagger.internal.Factory;

public final class CallMatcherFactory implements Factory<CallMatcher> {
  private static final CallMatcherFactory INSTANCE = new CallMatcherFactory();

  @Override
  public CallMatcher get() {
    return newCallMatcher();
  }

  public static CallMatcherFactory getInstance() {
    return INSTANCE;
  }

  public static CallMatcher newCallMatcher() {
    return new CallMatcher();
  }
}
