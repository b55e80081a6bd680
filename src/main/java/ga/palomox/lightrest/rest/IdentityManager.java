/*
 * Loads an optional identity from a Jetty request and reports the identity class it uses.
 */
package ga.palomox.lightrest.rest;

import ga.palomox.lightrest.rest.model.Identity;

import java.util.Optional;

import org.eclipse.jetty.server.Request;

public interface IdentityManager<T extends Identity<?>> {
  Optional<T> loadIdentity(Request request);
  Class<?> getIdentityClass();
}
