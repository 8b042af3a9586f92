package com.eltaria.handler.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the call-handler component: one instance per CallComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CallHandling {
}
