/*
 * Routes each Jetty request to the first controller method whose @Map protocol equals the request
 * method and whose path template matches the whole path. Secured methods first load an identity
 * through the identity manager and ask the permissions manager about each @Relationship. Unknown
 * callers get 401 and denied ones 403. The method's arguments are built from path variables and
 * the identity, and its result is written as the body.
 */
package ga.palomox.lightrest.rest;

import ga.palomox.lightrest.rest.annotations.Authenticated;
import ga.palomox.lightrest.rest.annotations.Map;
import ga.palomox.lightrest.rest.annotations.PathVariable;
import ga.palomox.lightrest.rest.annotations.Relationship;
import ga.palomox.lightrest.rest.annotations.RestController;
import ga.palomox.lightrest.rest.model.Identity;
import ga.palomox.lightrest.rest.permissions.PermissionsManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * Jetty handler that serves the @Map methods of @RestController objects.
 */
public class RestHandler<T extends Identity<?>> extends Handler.Abstract {

  private final IdentityManager<T> identityManager;
  private final PermissionsManager<T> permissionsManager;
  private final Object[] controllers;

  public RestHandler(IdentityManager<T> identityManager, PermissionsManager<T> permissionsManager,
      Object... controllers) {
    for (Object controller : controllers) {
      if (!controller.getClass().isAnnotationPresent(RestController.class)) {
        throw new IllegalArgumentException(controller + " is not a @RestController");
      }
    }
    this.identityManager = identityManager;
    this.permissionsManager = permissionsManager;
    this.controllers = controllers;
  }

  @Override
  public boolean handle(Request request, Response response, Callback callback) throws Exception {
    for (Object controller : controllers) {
      for (Method method : controller.getClass().getMethods()) {
        Map map = method.getAnnotation(Map.class);
        // Each {name} becomes a named group matching one segment, so "/hello/{name}" turns into
        // "/hello/(?<name>[^/]+)". The template is recompiled on every request, and the protocol
        // check is case-sensitive.
        Matcher variables = map == null || !map.protocol().equals(request.getMethod()) ? null
            : Pattern.compile(map.path().replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)"))
                .matcher(Request.getPathInContext(request));
        if (variables == null || !variables.matches()) {
          continue;
        }
        Relationship[] relationships = method.getAnnotationsByType(Relationship.class);
        // The identity is loaded only for secured methods; for others it stays null and is passed
        // as null.
        boolean secured = relationships.length > 0 || method.isAnnotationPresent(Authenticated.class);
        T identity = secured ? identityManager.loadIdentity(request).orElse(null) : null;
        // Every relationship must pass. When isPathVar is set, object names a path variable whose
        // matched value is checked instead of the literal.
        if (secured && (identity == null || !Arrays.stream(relationships).allMatch(relationship ->
            permissionsManager.isAllowed(identity, relationship.relation(), relationship.namespace(),
                relationship.isPathVar() ? variables.group(relationship.object()) : relationship.object())))) {
          // 401 when no identity could be loaded, 403 when one was loaded but a relationship was
          // denied.
          Response.writeError(request, response, callback, identity == null ? 401 : 403);
          return true;
        }
        // Arguments are matched by annotation and exact type: path variables by group name, the
        // identity by equality with getIdentityClass(), and anything else gets null.
        Object[] arguments = Arrays.stream(method.getParameters()).map(parameter ->
            parameter.isAnnotationPresent(PathVariable.class)
                ? variables.group(parameter.getAnnotation(PathVariable.class).name())
                : parameter.getType() == identityManager.getIdentityClass() ? identity : null).toArray();
        // String.valueOf turns a null result into "null"; returning true stops the search, so
        // later matches never run.
        Content.Sink.write(response, true, String.valueOf(method.invoke(controller, arguments)), callback);
        return true;
      }
    }
    // No method matched, so Jetty's next handling applies, which gives 404 in the test.
    return false;
  }
}
