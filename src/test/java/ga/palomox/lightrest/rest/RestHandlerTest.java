/*
 * Runs a Jetty server whose RestHandler uses this test class as both controller and identity
 * manager. The test checks the normal body and the 401, 404 and 403 paths. The identity comes from
 * the "user" query parameter, and the permission rule grants a document only to the user whose id
 * matches it.
 */
package ga.palomox.lightrest.rest;

import static org.junit.Assert.assertEquals;

import ga.palomox.lightrest.rest.annotations.Authenticated;
import ga.palomox.lightrest.rest.annotations.Map;
import ga.palomox.lightrest.rest.annotations.PathVariable;
import ga.palomox.lightrest.rest.annotations.Relationship;
import ga.palomox.lightrest.rest.annotations.RestController;
import ga.palomox.lightrest.rest.model.Identity;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Optional;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

@RestController
public class RestHandlerTest implements IdentityManager<RestHandlerTest.User> {

  public record User(String getId) implements Identity<String> {
    /**
     * Returns the same value as the record accessor getId().
     */
    public String getUsername() {
      return getId;
    }
  }

  /**
   * Port 0 lets the system choose a free port, which get() reads back through server.getURI().
   */
  private final Server server = new Server(0);

  @Authenticated
  @Map(protocol = "GET", path = "/hello/{name}")
  public String hello(@PathVariable(name = "name") String name, User user) {
    return name + " " + user.getUsername();
  }

  @Relationship(relation = "owner", namespace = "doc", object = "id", isPathVar = true)
  @Map(protocol = "GET", path = "/docs/{id}")
  public String doc(@PathVariable(name = "id") String id) {
    return id;
  }

  public Optional<User> loadIdentity(Request request) {
    // Without a "user" parameter this is empty, so secured routes answer 401.
    return Optional.ofNullable(Request.extractQueryParameters(request).getValue("user")).map(User::new);
  }

  public Class<?> getIdentityClass() {
    return User.class;
  }

  private HttpResponse<String> get(String path) throws Exception {
    return HttpClient.newHttpClient().send(HttpRequest.newBuilder(server.getURI().resolve(path)).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void servesRoutesBehindTheirChecks() throws Exception {
    // Access is granted only when relation, namespace and object joined together equal "ownerdoc"
    // plus the user id. For /docs/ann as ann this is "ownerdocann" on both sides.
    server.setHandler(new RestHandler<>(this, (user, relation, namespace, object) ->
        (relation + namespace + object).equals("ownerdoc" + user.getId()), this));
    server.start();
    assertEquals("bob ann", get("/hello/bob?user=ann").body());
    assertEquals(401, get("/hello/bob").statusCode());
    // The extra segment cannot match [^/]+, so no method handles the request.
    assertEquals(404, get("/hello/bob/x?user=ann").statusCode());
    assertEquals("ann", get("/docs/ann?user=ann").body());
    // Joined together this is "ownerdocbob", which differs from "ownerdocann", so access is
    // denied.
    assertEquals(403, get("/docs/bob?user=ann").statusCode());
    server.stop();
  }
}
