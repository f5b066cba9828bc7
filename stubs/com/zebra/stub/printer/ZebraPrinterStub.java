// Stand-in for a Zebra Bluetooth label printer (a ZR138) at the far end of the app's RFCOMM link: answers SGD getvar/setvar and keeps every print job.
package com.zebra.stub.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device on the far end of the app's Bluetooth link: a Zebra ZR138 label printer.
 * It is not part of the app's own flow; a test run attaches it to the two streams of the RFCOMM
 * socket the app opens (the bytes the app writes, the bytes the app reads).
 * <p>
 * It answers Zebra SGD lines as the printer does: {@code ! U1 getvar "name"} gets the value in
 * double quotes with no line end ({@code "?"} for an unknown name), {@code ! U1 setvar "name"
 * "value"} is stored without an answer. Every other byte is print data: a CPCL or TSPL job ends
 * with its PRINT (or POPRINT) line, an ESC job is one GS v 0 raster image and the line feed after
 * it. Finished jobs are kept in arrival order.
 */
public class ZebraPrinterStub {

    private static final Pattern SGD = Pattern.compile("! U1 (getvar|setvar) \"([^\"]*)\"(?: \"([^\"]*)\")?");
    private static final byte[] SGD_PREFIX = ascii("! U1 ");
    private static final byte[] PRINT = ascii("PRINT");
    private static final byte[] POPRINT = ascii("POPRINT");

    private final Map<String, String> settings = new HashMap<>();
    private final List<byte[]> jobs = new ArrayList<>();
    private Link link;

    // bytes received and not yet handled; a job in progress sits at the front
    private byte[] buffer = new byte[4096];
    private int length;
    private boolean inJob;
    private int scanFrom;

    public ZebraPrinterStub() {
        settings.put("device.product_name", "ZR138");
        settings.put("device.languages", "line_print");
        settings.put("device.status", "ready");
        settings.put("head.latch", "ok");
        settings.put("media.status", "ok");
        settings.put("media.type", "label");
        settings.put("media.sense_mode", "gap");
        settings.put("power.percent_full", "85");
    }

    /**
     * Serves a new connection: reads what the app writes to fromApp on a thread of its own and
     * answers on toApp. A connection served before is dropped; jobs and settings are kept.
     */
    public synchronized void attach(InputStream fromApp, OutputStream toApp) {
        detach();
        length = 0;
        inJob = false;
        scanFrom = 0;
        link = new Link(fromApp, toApp);
        link.start();
    }

    /**
     * Stops serving the current connection, if any.
     */
    public synchronized void detach() {
        if (link != null) {
            link.open = false;
            try {
                link.in.close();
            } catch (IOException ignored) {
                // the link is dropped either way
            }
            link = null;
        }
    }

    public synchronized String get(String name) {
        return settings.get(name);
    }

    /**
     * Sets an SGD value, as a setvar from the app would.
     */
    public synchronized void set(String name, String value) {
        settings.put(name, value);
    }

    public synchronized List<byte[]> getJobs() {
        return new ArrayList<>(jobs);
    }

    /**
     * Closes the job in progress with whatever has arrived of it, e.g. a firmware file that has no
     * end marker.
     */
    public synchronized void cutJob() {
        if (inJob && length > 0) {
            endJob(length);
        }
    }

    private synchronized void received(Link from, byte[] data, int count) {
        if (from != link) {
            return;
        }
        if (length + count > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + count));
        }
        System.arraycopy(data, 0, buffer, length, count);
        length += count;
        while (length > 0) {
            if (!inJob) {
                int prefix = match(0, SGD_PREFIX);
                if (prefix == 0) {
                    return;
                }
                if (prefix > 0) {
                    int end = indexOf('\n', 0);
                    if (end < 0) {
                        return;
                    }
                    answer(new String(buffer, 0, end, StandardCharsets.US_ASCII).trim(), from.out);
                    consume(end + 1);
                    continue;
                }
                inJob = true;
                scanFrom = 0;
            }
            int end = isRaster() ? rasterEnd() : textJobEnd();
            if (end < 0) {
                return;
            }
            endJob(end);
        }
    }

    private void answer(String line, OutputStream toApp) {
        Matcher m = SGD.matcher(line);
        if (!m.matches()) {
            return;
        }
        if ("setvar".equals(m.group(1))) {
            settings.put(m.group(2), m.group(3) == null ? "" : m.group(3));
            return;
        }
        String value = settings.get(m.group(2));
        try {
            toApp.write(ascii("\"" + (value == null ? "?" : value) + "\""));
            toApp.flush();
        } catch (IOException ignored) {
            // the app has closed its side; nothing waits for the answer
        }
    }

    private boolean isRaster() {
        return length >= 3 && buffer[0] == 0x1D && buffer[1] == 'v' && buffer[2] == '0';
    }

    /**
     * GS v 0 m xL xH yL yH, then xL + 256 xH bytes for each of yL + 256 yH rows, then the line
     * feed that prints it.
     */
    private int rasterEnd() {
        if (length < 8) {
            return -1;
        }
        int rowBytes = (buffer[4] & 0xFF) | (buffer[5] & 0xFF) << 8;
        int rows = (buffer[6] & 0xFF) | (buffer[7] & 0xFF) << 8;
        int end = 8 + rowBytes * rows;
        if (length <= end) {
            return -1;
        }
        return buffer[end] == 0x0A ? end + 1 : end;
    }

    /**
     * End of the first line that starts with PRINT or POPRINT, or -1 while it has not arrived.
     */
    private int textJobEnd() {
        for (int p = scanFrom; p < length; p++) {
            if (p > 0 && buffer[p - 1] != '\n') {
                continue;
            }
            int print = Math.max(match(p, PRINT), match(p, POPRINT));
            if (print == 0) {
                scanFrom = p;
                return -1;
            }
            if (print > 0) {
                int end = indexOf('\n', p);
                if (end < 0) {
                    scanFrom = p;
                    return -1;
                }
                return end + 1;
            }
        }
        scanFrom = length;
        return -1;
    }

    private void endJob(int end) {
        jobs.add(Arrays.copyOf(buffer, end));
        consume(end);
        inJob = false;
    }

    private void consume(int count) {
        System.arraycopy(buffer, count, buffer, 0, length - count);
        length -= count;
    }

    /**
     * 1 when the bytes at from spell word, 0 when they begin it but the buffer ends first, -1
     * otherwise.
     */
    private int match(int from, byte[] word) {
        for (int i = 0; i < word.length; i++) {
            if (from + i >= length) {
                return 0;
            }
            if (buffer[from + i] != word[i]) {
                return -1;
            }
        }
        return 1;
    }

    private int indexOf(char c, int from) {
        for (int i = from; i < length; i++) {
            if (buffer[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * One connection. A pipe's read throws while the thread that last wrote to it has ended and
     * nothing is buffered; the app writes from several short-lived threads, so that only means
     * "nothing yet". End of stream means the app has closed its side.
     */
    private final class Link extends Thread {
        final InputStream in;
        final OutputStream out;
        volatile boolean open = true;

        Link(InputStream in, OutputStream out) {
            super("ZebraPrinterStub");
            setDaemon(true);
            this.in = in;
            this.out = out;
        }

        @Override
        public void run() {
            byte[] data = new byte[4096];
            while (open) {
                int count;
                try {
                    count = in.read(data);
                } catch (IOException e) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                    continue;
                }
                if (count < 0) {
                    return;
                }
                received(this, data, count);
            }
        }
    }
}
