/*
 * Checks the network towards a domain on a background thread: the network type, the domain's
 * addresses and a connection to port 80 of each, reported line by line and as a whole.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.utils.network.NetworkUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * start runs diagnose on a new thread for each call and passes the whole report to
 * listener.onFinish. Each step writes through line(), which appends to the report and sends the
 * same text to onUpdate. Both listener callbacks therefore run on that background thread, never on
 * the caller's thread.
 */
public class NetworkDiagnoseTask {
    /**
     * The connect timeout applies to each address, so three unreachable addresses can take about 9
     * s on top of name resolution.
     */
    private static final int TIMEOUT_MS = 3000;
    private final LogContext logContext;
    private final DiagnoseListener listener;

    public NetworkDiagnoseTask(LogContext logContext, DiagnoseListener listener) {
        this.logContext = logContext;
        this.listener = listener;
    }

    public void start(final String domain) {
        new Thread(() -> listener.onFinish(diagnose(domain)), "NetworkDiagnoseTask").start();
    }

    private String diagnose(String domain) {
        StringBuilder report = new StringBuilder();
        // Without a LogContext the network type line is left out.
        if (logContext != null) {
            line(report, "network: " + NetworkUtil.getNetworkTypeName(NetworkUtil.getNetworkType(logContext)));
        }
        try {
            // Every resolved address, IPv4 or IPv6, is tried in turn. A failed connection adds a
            // "failed" line and the loop goes on. If resolution itself fails, a single "resolve
            // ... failed" line is written and no connection is attempted.
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                // The timer covers only the connect call, giving lines such as "connect <address>:
                // 42ms".
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, 80), TIMEOUT_MS);
                    line(report, "connect " + address.getHostAddress() + ": " + (System.currentTimeMillis() - start) + "ms");
                } catch (Exception e) {
                    line(report, "connect " + address.getHostAddress() + " failed: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            line(report, "resolve " + domain + " failed: " + e.getMessage());
        }
        return report.toString();
    }

    private void line(StringBuilder report, String message) {
        report.append(message).append('\n');
        listener.onUpdate(message);
    }
}
