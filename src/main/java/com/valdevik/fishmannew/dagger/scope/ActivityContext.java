/*
 * Qualifier annotation, kept at runtime, that matches injection points only to bindings carrying
 * this same mark.
 */
package com.valdevik.fishmannew.dagger.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ActivityContext {
}
