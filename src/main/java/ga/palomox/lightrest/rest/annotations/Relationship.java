/*
 * Method annotation holding relation, namespace and object strings plus a flag.
 */
package ga.palomox.lightrest.rest.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(Relationships.class)
public @interface Relationship {
  String relation();
  String namespace();
  String object();
  boolean isPathVar();
}
