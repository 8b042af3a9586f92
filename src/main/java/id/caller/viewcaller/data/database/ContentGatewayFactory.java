/*
 * Dependency-injection factory for ContentGateway.
 */
package id.caller.viewcaller.data.database;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentGatewayFactory implements Factory<ContentGateway> {
  private final Provider<ContentResolver> resolverProvider;

  public ContentGatewayFactory(Provider<ContentResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  @Override
  public ContentGateway get() {
    // Builds a new gateway on every call, taking the resolver from the provider each time.
    return newInstance(resolverProvider);
  }

  public static ContentGatewayFactory create(Provider<ContentResolver> resolverProvider) {
    return new ContentGatewayFactory(resolverProvider);
  }

  public static ContentGateway newInstance(Provider<ContentResolver> resolverProvider) {
    return new ContentGateway(resolverProvider.get());
  }
}
