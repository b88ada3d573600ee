/*
 * A marker for a service's single implementation, kept in class files but not visible to
 * reflection at run time.
 */
package com.torritor.auto.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the one implementation of a service interface.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SingleInstance {
    String name();

    String implSimpleName();

    String implPackageName();

    String packageName();
}
