/*
 * Each subclass test gets its own server from Launch.startServer, started before the test and
 * stopped without delay afterwards.
 */
package app.ui;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the WWO replacement on this machine around each test.
 */
public abstract class ServerTest {
    protected HttpServer server;

    @Before
    public void startServer() {
        server = Launch.startServer(0);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }
}
