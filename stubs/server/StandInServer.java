// Stand-in for the app's backend (the site-list server and each school's area server), for runs
// and tests on this machine. Data lives in memory, seeded from seed.json beside this file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The server. The site-list endpoints live at the root; school sid's area server is the root
 * plus "/s/{sid}". Each area of endpoints registers its paths in {@link #register}; a path
 * segment written "{name}" matches any value and is read with {@link Req#path(String)}.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=server.StandInServer [-Dsmartmark.port=PORT]
 * (a free port unless one is given); it prints the port and runs until stopped.
 */
public class StandInServer {

    /** One endpoint's work. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean area;
        final Handler handler;

        Route(String method, String pattern, boolean area, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.area = area;
            this.handler = handler;
        }
    }

    private static StandInServer running;

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer httpServer;

    StandInServer(Store store) {
        this.store = store;
        SiteEndpoints.register(this);
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        HomeworkEndpoints.register(this);
        ExamEndpoints.register(this);
        MessageEndpoints.register(this);
        CourseEndpoints.register(this);
        QuestionEndpoints.register(this);
        PracticeEndpoints.register(this);
        MarkingEndpoints.register(this);
    }

    /** An endpoint of the site-list server (at the root). */
    void site(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** An endpoint of every school's area server (under /s/{sid}). */
    void area(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** Starts the server on this port (0: a free one) with the seed data; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = new StandInServer(Store.load());
        running.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        running.httpServer.createContext("/", running::dispatch);
        running.httpServer.setExecutor(Executors.newCachedThreadPool());
        running.httpServer.start();
        return running.httpServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.httpServer.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("smartmark.port", 0));
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " (port " + port + ")");
    }

    private static final List<String> LOG = new ArrayList<>();

    static synchronized void log(String message) {
        LOG.add(message);
        System.out.println("[stand-in] " + message);
    }

    /** The last word of the last log line that starts so, e.g. the code of "SMS code". */
    public static synchronized String lastLogged(String start) {
        for (int i = LOG.size() - 1; i >= 0; i--) {
            if (LOG.get(i).startsWith(start)) {
                return LOG.get(i).substring(LOG.get(i).lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange, store);
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Store.School school = null;
            int skip = 0;
            if (parts.length > 2 && parts[1].equals("s")) {
                school = store.school(parts[2]);
                skip = 2;
            }
            for (Route route : routes) {
                if (route.method.equals(exchange.getRequestMethod()) && route.area == (skip > 0)
                        && req.match(route.segments, parts, skip)) {
                    if (route.area && school == null) {
                        req.replyFailure(404, "学校不存在");
                        return;
                    }
                    req.school = school;
                    Object result;
                    synchronized (store) {
                        result = route.handler.handle(req);
                    }
                    req.reply(result);
                    return;
                }
            }
            req.send(404, "text/plain", ("no endpoint " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath()).getBytes("UTF-8"));
        } catch (Req.Failure failure) {
            req.replyFailure(failure.code, failure.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            req.replyFailure(500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }
}
