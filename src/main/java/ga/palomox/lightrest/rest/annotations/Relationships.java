/*
 * Container for repeated Relationship annotations; its method target and runtime retention match
 * Relationship, as repeatable annotations need.
 */
package ga.palomox.lightrest.rest.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Relationships {
    Relationship[] value();
}
