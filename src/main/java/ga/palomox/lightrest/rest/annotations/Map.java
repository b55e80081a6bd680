package ga.palomox.lightrest.rest.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * annotation for our lightrest server.
 * Lets the user choose the protocol and set an individual path for every method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Map {
    /**
     * Neither element has a default, so every use must give both protocol and path.
     */
    String protocol();
    String path();
}
