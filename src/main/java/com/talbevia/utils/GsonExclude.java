/*
 * Marks a field for GsonUtil to skip. Runtime retention lets its exclusion strategy find the
 * annotation by reflection.
 */
package com.talbevia.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {
}
