/*
 * Scope annotation kept at runtime: bindings carrying it are cached once per instance of a
 * component with the same scope.
 */
package com.valdevik.fishmannew.dagger.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerActivity {
}
