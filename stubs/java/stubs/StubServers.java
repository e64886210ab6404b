/*
 * Starts every stand-in server on loopback, each on its fixed default port (see README, "Stand-ins"):
 * platform API 18081 (stubs.platform), MOS card API 18082 (stubs.mos), Nautilus APIs 18083 (stubs.nautilus),
 * Google Calendar API 18084 (stubs.googlecalendar); and once per JVM the NTP server of TrueTime, UDP 18085 (stubs.ntp).
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

public final class StubServers {

    private StubServers() {
    }

    /** starts the stand-in servers; stop them with {@link #stop(List)} */
    public static List<HttpServer> start() {
        List<HttpServer> started = new ArrayList<>();
        started.add(stubs.platform.PlatformServer.start(stubs.platform.PlatformServer.DEFAULT_PORT));
        started.add(stubs.mos.MosServer.start(stubs.mos.MosServer.DEFAULT_PORT));
        started.add(stubs.nautilus.NautilusServer.start(stubs.nautilus.NautilusServer.DEFAULT_PORT));
        started.add(stubs.googlecalendar.GoogleCalendarServer.start(stubs.googlecalendar.GoogleCalendarServer.DEFAULT_PORT));
        stubs.ntp.NtpServer.startOnce(stubs.ntp.NtpServer.DEFAULT_PORT);
        for (HttpServer server : started) {
            System.out.println("stand-in server on http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        }
        return started;
    }

    public static void stop(List<HttpServer> servers) {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
