/*
 * Names a method parameter; runtime retention lets reflection read the name when the method is
 * called.
 */
package ga.palomox.lightrest.rest.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathVariable {
  String name();
}
