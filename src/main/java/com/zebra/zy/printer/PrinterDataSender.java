/*
 * Static helpers that push raw bytes to a printer, either by writing and flushing an output stream
 * or as one USB bulk transfer on an output endpoint. Stream errors are thrown to the caller, while
 * USB sends return the transfer result instead of throwing.
 */
package com.zebra.zy.printer;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.zebra.dlabellib.utils.AppLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.charset.Charset;

public class PrinterDataSender {

    public static byte[] convertByteData(String text, String charsetName) {
        return text.getBytes(Charset.forName(charsetName));
    }

    public static void sendDataStream(OutputStream outputStream, byte[] data) throws SocketException, IOException {
        AppLog.d("sendDataStream data length =" + data.length);
        outputStream.write(data);
        outputStream.flush();
    }

    /**
     * The whole array goes in one bulkTransfer call. The result is the byte count sent, or
     * negative on failure, and a timeout of 0 means no time limit.
     */
    public static int sendDataUSB(UsbDeviceConnection usbConnection, UsbEndpoint outEndpoint, byte[] data, int time) {
        long startMs = System.currentTimeMillis();
        AppLog.d("sendDataUSB time =" + startMs);
        int result = usbConnection.bulkTransfer(outEndpoint, data, data.length, time);
        AppLog.d("sendDataUSB overtime =" + (System.currentTimeMillis() - startMs));

        AppLog.d("sendDataUSB data length =" + data.length);
        return result;
    }

    public static int sendDataUSB(UsbDeviceConnection usbConnection, UsbEndpoint outEndpoint, byte[] data) {
        // The shorter form waits up to 3000 ms.
        return sendDataUSB(usbConnection, outEndpoint, data, 3000);
    }
}
