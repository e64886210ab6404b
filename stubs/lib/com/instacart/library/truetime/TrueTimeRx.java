/*
 * STAND-IN for the TrueTime library (com.github.instacart.truetime-android:library-extension-rx), which the package
 * registry does not serve. Only the members TrueTimeManager calls. It asks an NTP server (SNTP over UDP port 123,
 * RFC 4330) for the time, keeps the offset to the device clock, and answers now() from it. The NTP port is 123 unless
 * the system property truetime.ntp.port names another (the tests' NTP stand-in, stubs.ntp, runs unprivileged).
 */
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import io.reactivex.Single;

public class TrueTimeRx {

    /** seconds from 1900-01-01 (NTP) to 1970-01-01 (Java) */
    private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;

    private static final int NTP_PORT = Integer.getInteger("truetime.ntp.port", 123);

    private static volatile Long sOffsetMillis;

    private int connectionTimeoutMillis = 30000;
    private int retryCount = 1;
    private boolean loggingEnabled;

    private TrueTimeRx() {
    }

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withConnectionTimeout(int timeoutMillis) {
        this.connectionTimeoutMillis = timeoutMillis;
        return this;
    }

    public TrueTimeRx withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    /** true once a server time has been received */
    public static boolean isInitialized() {
        return sOffsetMillis != null;
    }

    /** the server time, as the device clock plus the offset last measured */
    public static Date now() {
        if (sOffsetMillis == null) {
            throw new IllegalStateException("TrueTime was not initialized successfully yet");
        }
        // Built on the wall clock, so a change to the device clock after initialization shifts the
        // result, unlike the library, which counts from elapsed realtime.
        return new Date(System.currentTimeMillis() + sOffsetMillis);
    }

    /** asks ntpHost for the time (retrying up to the retry count) and emits the server time */
    public Single<Date> initializeRx(final String ntpHost) {
        return Single.fromCallable(() -> {
            IOException last = null;
            for (int i = 0; i <= retryCount; i++) {
                try {
                    sOffsetMillis = requestOffset(ntpHost);
                    return now();
                } catch (IOException e) {
                    if (loggingEnabled) {
                        System.out.println("TrueTimeRx " + ntpHost + ": " + e);
                    }
                    last = e;
                }
            }
            throw last;
        });
    }

    private long requestOffset(String ntpHost) throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // LI 0, version 3, mode 3 (client)
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(connectionTimeoutMillis);
            InetAddress address = InetAddress.getByName(ntpHost);
            long sent = System.currentTimeMillis();
            writeTimestamp(buffer, 40, sent);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            // One reply, taken unchecked; the library samples several replies and rejects invalid
            // ones.
            socket.receive(response);
            long received = System.currentTimeMillis();
            byte[] data = response.getData();
            long serverReceived = readTimestamp(data, 32);
            long serverSent = readTimestamp(data, 40);
            // clock offset = ((T2 - T1) + (T3 - T4)) / 2
            return ((serverReceived - sent) + (serverSent - received)) / 2;
        }
    }

    private static long readTimestamp(byte[] data, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (data[offset + i] & 0xFF);
            fraction = (fraction << 8) | (data[offset + 4 + i] & 0xFF);
        }
        return (seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000 + (fraction * 1000 >>> 32);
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
