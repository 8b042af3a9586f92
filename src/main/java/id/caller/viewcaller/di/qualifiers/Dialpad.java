/*
 * Runtime-kept qualifier that lets Dagger keep Dialpad-tagged bindings apart from others of one
 * type.
 */
package id.caller.viewcaller.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Dialpad {
}
