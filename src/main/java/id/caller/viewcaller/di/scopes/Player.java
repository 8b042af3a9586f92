package id.caller.viewcaller.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the Player subcomponent: one instance per subcomponent; it is kept at runtime so it stays
 * visible to reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Player {
}
