package ga.palomox.lightrest.rest.model;

/**
 * Identity with an id of generic type and a username string.
 */
public interface Identity<T> {

  T getId();
  String getUsername();

}
