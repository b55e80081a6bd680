package ga.palomox.lightrest.rest.permissions;

/**
 * Decides whether an identity is allowed a relation on a namespace and object.
 */
public interface PermissionsManager<T> {

  boolean isAllowed(T identity, String relation, String namespace, String object);
}
