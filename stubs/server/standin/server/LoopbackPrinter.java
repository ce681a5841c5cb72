package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executor;

/**
 * What the two stand-in Wi-Fi printers share: an HTTP server on loopback that can be taken out of
 * reach (its port refuses connections) and brought back on the same port, state kept.
 */
abstract class LoopbackPrinter {

    private final Executor executor;
    private int port;
    private HttpServer server;
    private boolean reachable;
    /** When not 0, the HTTP status every request is answered with (a printer in trouble). */
    volatile int errorStatus;

    LoopbackPrinter(Executor executor) {
        this.executor = executor;
    }

    /** The printer's request handlers. */
    abstract void contexts(HttpServer server);

    /** Starts listening on the port (0: a free one). */
    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        contexts(server);
        server.start();
        this.port = server.getAddress().getPort();
        reachable = true;
    }

    /** Stops listening (false) or listens again on the same port (true). */
    synchronized void setReachable(boolean on) throws IOException {
        if (on && !reachable) {
            listen(port);
        } else if (!on && reachable) {
            server.stop(0);
            reachable = false;
        }
    }

    /** Answers with errorStatus when it is set; true when it did. */
    boolean answeredError(HttpExchange ex) throws IOException {
        if (errorStatus == 0) {
            return false;
        }
        Http.text(ex, errorStatus, "error");
        return true;
    }

    int port() {
        return port;
    }

    void stop() {
        server.stop(0);
    }
}
