/*
 * Keeps one process-wide socket to the device and runs all work on a single-thread executor. A
 * send queued after connect therefore runs only once that connect has finished. mSocket is the
 * shared state: connect sets it, a failed send or disconnect clears it, and sendByteCmd drops the
 * frame without a callback while it is null. Results go to the one registered listener, which is
 * read when each callback runs on the main thread.
 */
package com.eldetia.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP link to the litter box while the phone is on its hotspot. Connecting, sending and
 * reading run one at a time on a background thread; every callback arrives on the main thread.
 *
 * A frame is AB AB &lt;len&gt; &lt;cmd&gt; &lt;payload&gt; &lt;crc8&gt;, where len counts the
 * command byte and the payload, so a whole frame is len + 4 bytes.
 */
public class TcpClient {
    /**
     * Port the litter box listens on; the code gives none. The system property "eldetia.tcp.port"
     * replaces it.
     */
    private static final int PORT = 8080;
    /**
     * When set, this system property replaces the host passed to connect, so a local stand-in can
     * take the device's place.
     */
    private static final String HOST_PROPERTY = "eldetia.tcp.host";
    private static final String PORT_PROPERTY = "eldetia.tcp.port";

    private static TcpClient sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * volatile because the executor thread writes it while the main thread reads it in isConnect
     * and disconnect.
     */
    private volatile Socket mSocket;
    private volatile OnDataReceiveListener mListener;

    private TcpClient() {
    }

    public static synchronized TcpClient getInstance() {
        if (sInstance == null) {
            sInstance = new TcpClient();
        }
        return sInstance;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        mListener = listener;
    }

    public boolean isConnect() {
        Socket socket = mSocket;
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Connects in the background; timeoutMs bounds the connect and each reply read.
     */
    public void connect(String host, int timeoutMs) {
        // The overrides are read on the caller's thread when connect is called, not later when the
        // socket opens.
        String target = System.getProperty(HOST_PROPERTY, host);
        int port = Integer.getInteger(PORT_PROPERTY, PORT);
        mExecutor.execute(() -> {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(target, port), timeoutMs);
                // Without a read timeout, a device that never answers would block the executor and
                // every command queued behind it.
                socket.setSoTimeout(timeoutMs);
                mSocket = socket;
                mMainHandler.post(() -> {
                    OnDataReceiveListener listener = mListener;
                    if (listener != null) listener.onConnectSuccess();
                });
            } catch (IOException e) {
                // The failed socket is closed and never stored, so mSocket keeps any earlier
                // connection.
                close(socket);
                mMainHandler.post(() -> {
                    OnDataReceiveListener listener = mListener;
                    if (listener != null) listener.onConnectFail();
                });
            }
        });
    }

    /**
     * Writes the frame, reads one reply frame and hands it to onDataReceive with this requestCode.
     * A reply cut short by the timeout is delivered as far as it came; no reply at all gives a
     * null buffer.
     */
    public void sendByteCmd(byte[] data, int requestCode) {
        mExecutor.execute(() -> {
            Socket socket = mSocket;
            if (socket == null) {
                return;
            }
            // 259 is the largest possible frame: 3 header bytes plus command, payload and crc,
            // which total 255 + 1 when len is 255.
            byte[] buffer = new byte[259];
            int size = 0;
            try {
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
                InputStream in = socket.getInputStream();
                size = read(in, buffer, 0, 3);
                if (size == 3) {
                    // The third byte is len; len + 1 more bytes cover the command, payload and
                    // crc. Example: len 2 reads 3 more bytes, giving a 6-byte frame.
                    size += read(in, buffer, 3, (buffer[2] & 0xFF) + 1);
                }
            } catch (IOException e) {
                // mSocket is cleared only if it still holds this socket. size keeps what was
                // counted before the failure, so a partly read reply is still delivered.
                close(socket);
                if (mSocket == socket) mSocket = null;
            }
            // A reply of 0 bytes becomes null, so listeners must test the buffer, not only size.
            byte[] reply = size > 0 ? Arrays.copyOf(buffer, size) : null;
            int replySize = size;
            mMainHandler.post(() -> {
                OnDataReceiveListener listener = mListener;
                if (listener != null) listener.onDataReceive(reply, replySize, requestCode);
            });
        });
    }

    public void disconnect() {
        Socket socket = mSocket;
        // Clearing mSocket first makes isConnect false and makes later sends return at once. A
        // read already blocked on this socket fails with an IOException once the socket closes.
        mSocket = null;
        close(socket);
    }

    /**
     * Reads up to len bytes; stops early at the end of the stream or on the read timeout.
     */
    private static int read(InputStream in, byte[] buffer, int offset, int len) throws IOException {
        int count = 0;
        try {
            while (count < len) {
                int n = in.read(buffer, offset + count, len - count);
                // -1 means the device closed the stream; the count so far is returned.
                if (n < 0) break;
                count += n;
            }
        } catch (SocketTimeoutException e) {
            // Whatever arrived so far is the reply.
        }
        return count;
    }

    private static void close(Socket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public interface OnDataReceiveListener {
        void onConnectSuccess();

        void onConnectFail();

        void onDataReceive(byte[] buffer, int size, int requestCode);
    }
}
