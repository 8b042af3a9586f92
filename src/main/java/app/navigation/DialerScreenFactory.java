/*
 * Factory for DialerScreen. get and newInstance each build a new DialerScreen, and getInstance
 * returns the one shared factory.
 */
package app.navigation;

import dagger.internal.Factory;

public final class DialerScreenFactory implements Factory<DialerScreen> {

  private static final DialerScreenFactory instance = new DialerScreenFactory();

  @Override
  public DialerScreen get() {
    return newInstance();
  }
  
  public static DialerScreenFactory getInstance() {
    return instance;
  }
  
  public static DialerScreen newInstance() {
    return new DialerScreen();
  }
}
