package com.bugull.okserial;

import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the okserial library's SerialConnectionManager, which no registry serves. It reads
 * and writes the port's path as a file: a tty on a pad, a plain file elsewhere (read from its
 * start, written by appending).
 */
public class SerialConnectionManager {

    public interface Delegate {
        IParser provideParser();

        void onParsed(List<SerialData> datas, int lastAvailable, SerialConnectionManager manager);
    }

    private final String path;
    private final Delegate delegate;
    private InputStream in;
    private OutputStream out;

    public SerialConnectionManager(String path, Delegate delegate) {
        this.path = path;
        this.delegate = delegate;
    }

    public void open() throws IOException {
        in = new FileInputStream(path);
        out = new FileOutputStream(path, true);
        IParser parser = delegate.provideParser();
        Thread reader = new Thread(() -> {
            // Stays in write mode between reads, holding any partial frame.
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            byte[] chunk = new byte[buffer.capacity()];
            try {
                int read;
                while ((read = in.read(chunk, 0, buffer.remaining())) != -1) {
                    buffer.put(chunk, 0, read);
                    List<SerialData> datas = parser.parse(buffer);
                    if (datas != null) {
                        delegate.onParsed(datas, read, this);
                    }
                }
            } catch (IOException ignored) {
                // the port is closed or gone: the reader ends
            }
        }, "serial-reader");
        reader.start();
    }

    public void send(ISendable sendable) {
        try {
            out.write(sendable.parse());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
