// Part of the cloud stand-in (see Cloud.java): a litter box without camera as the phone meets it on the box's
// own Wi-Fi hotspot (the bind flow of DeviceBindActivity). A TCP server on 127.0.0.1 that utils/TcpClient
// connects to in place of the box (start() sets the settings "eldetia.tcp.host" and "eldetia.tcp.port").
//
// Frames, as DeviceBindSsidFragment writes them and TcpClient reads them: AB AB <len> <cmd> <payload> <crc8>,
// len = 1 + payload length, crc8 over all bytes before it (utils/CRC8Util). The box answers the two commands
// whose bytes the code gives, each with a 6-byte frame AB AB 02 <cmd> <status> <crc8> (the app reads byte 4:
// 0 accepted):
//   B1 payload "ssid","password"  -> stores the home Wi-Fi's name and password; status 1 if the payload or
//                                    the crc is not readable
//   B2 (no payload)               -> leaves hotspot mode (apOff)
// Any other frame is recorded and gets no answer: the code gives no bytes for the handshake (1001) and the
// device-id request (1002) of DeviceBindInitFragment (both are empty arrays, so nothing reaches the box), and
// nothing says how the box would answer anything else. The hotspot's Wi-Fi name is not in the code either.
//
// Use in tests: HotspotBox box = HotspotBox.start(); box.status = 1 (refuse the next answers);
// box.frames, box.connections, box.ssid, box.password, box.apOff; box.stop() hangs up and clears the settings.
package cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotspotBox {
    public static final String HOST = "eldetia.tcp.host", PORT = "eldetia.tcp.port";

    /** The status byte of the next answers: 0 accepted, anything else refused. */
    public volatile int status = 0;
    /** Every whole frame received, in order. */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    public volatile int connections;
    public volatile String ssid, password;
    public volatile boolean apOff;

    private final ServerSocket server;
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());

    private HotspotBox() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "hotspot-box");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the box on a free port of this machine and points TcpClient at it. */
    public static HotspotBox start() {
        try {
            HotspotBox box = new HotspotBox();
            System.setProperty(HOST, "127.0.0.1");
            System.setProperty(PORT, String.valueOf(box.server.getLocalPort()));
            return box;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the hotspot: every open link is hung up. */
    public void stop() {
        System.clearProperty(HOST);
        System.clearProperty(PORT);
        close(server);
        synchronized (sockets) {
            for (Socket s : sockets) close(s);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                connections++;
                sockets.add(s);
                log("connection from the app");
                Thread t = new Thread(() -> serve(s), "hotspot-box-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            while (true) {
                // Sync on AB AB, then the length and the rest of the frame.
                int a = in.read(), b;
                if (a < 0) return;
                if (a != 0xAB) continue;
                b = in.read();
                if (b < 0) return;
                if (b != 0xAB) continue;
                int len = in.read();
                if (len < 0) return;
                byte[] frame = new byte[len + 4];
                frame[0] = frame[1] = (byte) 0xAB;
                frame[2] = (byte) len;
                if (!readFully(in, frame, 3, len + 1)) return;
                frames.add(frame);
                byte[] answer = answer(frame);
                if (answer != null) {
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // hung up
        }
    }

    private byte[] answer(byte[] frame) {
        int cmd = frame[3] & 0xFF;
        boolean crcOk = crc8(frame, 0, frame.length - 1) == frame[frame.length - 1];
        int st = status;
        if (cmd == 0xB1) {
            String payload = new String(frame, 4, frame.length - 5, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"(.*)\",\"(.*)\"", Pattern.DOTALL).matcher(payload);
            if (crcOk && m.matches()) {
                if (st == 0) {
                    ssid = m.group(1);
                    password = m.group(2);
                }
            } else st = 1;
            log("B1 Wi-Fi " + payload + (crcOk ? "" : " (bad crc)") + " -> " + st);
        } else if (cmd == 0xB2) {
            if (!crcOk) st = 1;
            if (st == 0) apOff = true;
            log("B2 leave hotspot -> " + st);
        } else {
            log(String.format("frame with command %02X: no answer", cmd));
            return null;
        }
        byte[] a = {(byte) 0xAB, (byte) 0xAB, 0x02, (byte) cmd, (byte) st, 0};
        a[5] = crc8(a, 0, 5);
        return a;
    }

    /** CRC-8 as utils/CRC8Util computes it (polynomial 0x07, initial 0). */
    static byte crc8(byte[] data, int offset, int len) {
        int crc = 0;
        for (int i = offset; i < offset + len; i++) {
            crc ^= data[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = ((crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1) & 0xFF;
        }
        return (byte) crc;
    }

    private static boolean readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(buf, off, len);
            if (n < 0) return false;
            off += n;
            len -= n;
        }
        return true;
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String line) {
        System.out.println("[hotspot-box] " + line);
    }
}
