/*
 * Factory for Router. get and newInstance each create a new Router, and getInstance returns the
 * single shared factory.
 */
package app.navigation;

import dagger.internal.Factory;

public final class RouterFactory implements Factory<Router> {

  private static final RouterFactory instance = new RouterFactory();

  @Override
  public Router get() {
    return newInstance();
  }
  
  public static RouterFactory getInstance() {
    return instance;
  }
  
  public static Router newInstance() {
    return new Router();
  }
}
