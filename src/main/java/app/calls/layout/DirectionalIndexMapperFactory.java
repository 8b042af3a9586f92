/*
 * Dagger factory for DirectionalIndexMapper. create returns one shared factory because the mapper
 * needs no dependencies, while get and newInstance build a new mapper on every call.
 */
package app.calls.layout;

import dagger.internal.Factory;

public final class DirectionalIndexMapperFactory implements Factory<DirectionalIndexMapper> {
  private static final DirectionalIndexMapperFactory INSTANCE = new DirectionalIndexMapperFactory();

  @Override
  public DirectionalIndexMapper get() {
    return newInstance();
  }

  public static DirectionalIndexMapperFactory create() {
    return INSTANCE;
  }

  public static DirectionalIndexMapper newInstance() {
    return new DirectionalIndexMapper();
  }
}
