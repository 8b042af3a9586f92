/*
 * Builds the call-handler Dagger component, with the shared AppComponent instance acting as its
 * context, filter and listener provider, and installs it through CallComponent.init. Each cast
 * throws ClassCastException if that instance lacks the interface.
 */
package app.startup;

import app.component.AppComponent;
import call.handler.context.ContextProvider;
import call.handler.context.FilterProvider;
import call.handler.context.ListenerProvider;

import com.eltaria.handler.di.CallComponent;
import com.eltaria.handler.di.DaggerCallHandlerComponent;

public class AppComponentInitializer {

  public static void initialize() {
    DaggerCallHandlerComponent.Builder componentBuilder = DaggerCallHandlerComponent.builder();
    componentBuilder.contextProvider((ContextProvider) AppComponent.getInstance());
    componentBuilder.filterProvider((FilterProvider) AppComponent.getInstance());
    componentBuilder.listenerProvider((ListenerProvider) AppComponent.getInstance());
    CallComponent.init(componentBuilder.build());
  }
}
