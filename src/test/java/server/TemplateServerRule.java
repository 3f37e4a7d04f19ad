/*
 * A JUnit rule for a single test. before starts a TemplateServer on a free port and sets
 * lyrical.api to its address, and after stops the server and clears the property, so a later test
 * cannot reach a stopped server.
 */
package server;

import org.junit.rules.ExternalResource;

/** Runs the template server stand-in for one test and points the app's API base URL at it. */
public class TemplateServerRule extends ExternalResource {
    public TemplateServer server;
    public String base;

    @Override
    protected void before() throws Exception {
        server = TemplateServer.start(0);
        base = "http://localhost:" + server.getPort() + "/";
        System.setProperty("lyrical.api", base);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("lyrical.api");
    }
}
