package com.zebra.dlableprinter.port;

/**
 * A link to a printer: open and close it, write command bytes, read what the printer answered and
 * ask for the link state.
 */
public interface IPrinterPort {

    void open();

    void close();

    /**
     * Returns the number of bytes written, or a negative value when the link cannot take them.
     */
    int write(byte[] data);

    /**
     * Returns the bytes received since the last read, or null when there are none.
     */
    byte[] read();

    int getState();
}
