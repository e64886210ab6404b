/*
 * STAND-IN for the NTP server the TrueTime library asks (time.google.com, SNTP over UDP, RFC 4330): answers each
 * client request with this machine's clock. The test JVM resolves time.google.com to 127.0.0.1 through the hosts file
 * stubs/data/hosts (surefire's -Djdk.net.hosts.file) and has TrueTime ask port 18085 (-Dtruetime.ntp.port), which
 * needs no privileges as 123 does.
 */
package stubs.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class NtpServer {

    public static final int DEFAULT_PORT = 18085;

    /** seconds from 1900-01-01 (NTP) to 1970-01-01 (Java) */
    private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;

    private static DatagramSocket sSocket;

    private NtpServer() {
    }

    /** starts the server once per JVM (a daemon thread); false when the port cannot be had */
    public static synchronized boolean startOnce(int port) {
        if (sSocket != null) {
            return true;
        }
        try {
            sSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            System.out.println("NTP stand-in not started on port " + port + ": " + e);
            return false;
        }
        Thread thread = new Thread(NtpServer::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static void serve() {
        byte[] request = new byte[48];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                sSocket.receive(packet);
                long received = System.currentTimeMillis();
                byte[] answer = new byte[48];
                // Version 3 is sent whatever version the client used, unlike a real SNTP server,
                // which echoes the request's version; the reference identifier (bytes 12 to 15)
                // stays zero here.
                answer[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                answer[1] = 1; // stratum 1
                System.arraycopy(request, 40, answer, 24, 8); // originate = the client's transmit time
                writeTimestamp(answer, 16, received); // reference
                writeTimestamp(answer, 32, received); // receive
                writeTimestamp(answer, 40, System.currentTimeMillis()); // transmit
                sSocket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                System.out.println("NTP stand-in: " + e);
            }
        }
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000 + NTP_EPOCH_OFFSET_SECONDS;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            data[offset + i] = (byte) (seconds & 0xFF);
            seconds >>= 8;
            data[offset + 4 + i] = (byte) (fraction & 0xFF);
            fraction >>= 8;
        }
    }
}
