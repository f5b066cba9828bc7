package com.zebra.dlableprinter.port;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zebra.dlabellib.utils.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * This class does all the work for setting up and managing Bluetooth
 * connections with a printer. It has a thread for connecting with a device,
 * and a thread for reading incoming data when connected.
 */

public class BluetoothPort implements IPrinterPort {

	private static final String TAG = "BluetoothPort";

	// socket
	private BluetoothSocket mSocket;
	// bluetooth adapter
	private BluetoothAdapter mAdapter;
	// device
	private BluetoothDevice mDevice;
	private Handler mHandler;

	private int mState;
	private ConnectThread mConnectThread;
	private ReadThread mConnectedThread;

	/**
	 * Indicates that the BT device has a pairing relationship with us
	 */
	public static final int BOND_BONDED = 12;
	/**
	 * Indicates that the BT device has not been paired with us
	 */
	public static final int BOND_NONE = 10;
	/**
	 * Indicates that the pairing relationship with the BT device is in progress
	 */
	public static final int BOND_BONDING = 11;

	/**
	 * serial port service uuid
	 */
	private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

	private InputStream inputStream;
	private OutputStream outputStream;

	volatile boolean stopWorker;
	private int readLen;
	private static final int MAX_SIZE = 1024;
	private static final int MAIN_QUERY_PRINTER_STATUS = 254;
	private static final int REQUEST_PRINT_LABEL = 253;
	private static final int REQUEST_PRINT_RECEIPT = 252;

	public BluetoothPort(BluetoothDevice device, Handler handler) {
		this.mHandler = handler;
		this.mDevice = device;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		this.mState = 103;
	}

	public BluetoothPort(String address, Handler handler) {
		this.mHandler = handler;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mDevice = mAdapter.getRemoteDevice(address);
		this.mState = 103;
	}

	@Override
	public void open() {
		synchronized (this) {
			// try to connect device
			if (mDevice != null) {
				// Only a bonded device is connected
				int bondState = mDevice.getBondState();
				// 103 is the state set at construction and by close(), so any other value means an
				// earlier attempt must be torn down first.
				if (mState != 103) {
					BluetoothDevice device = mDevice;
					close();
					mDevice = device;
				}
				// Bonding or unpaired devices fall through with no connect attempt and no state
				// change sent to the handler.
				switch (bondState) {
				case BluetoothDevice.BOND_BONDED:
					Connect();
					break;
				case BluetoothDevice.BOND_BONDING:
					break;
				case BluetoothDevice.BOND_NONE:
					break;
				}
			}
		}
	}

	private void Connect() {
		// Start the thread to connect with the given device
		mConnectThread = new ConnectThread();
		mConnectThread.start();
	}

	/**
	 * Returns false when the fallback socket connects and true when it fails, so the caller can
	 * store the result directly as its failure flag.
	 */
	private boolean ReTryConnect() {
		AppLog.d(TAG, "android SDK version is:" + Build.VERSION.SDK_INT);
		try {
			// API level 10 and up uses the public insecure RFCOMM call; older platforms reach
			// createRfcommSocket by reflection on channel 1.
			if (Build.VERSION.SDK_INT >= 10) {
				mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(PRINTER_UUID);
			} else {
				Method m = mDevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
				mSocket = (BluetoothSocket) m.invoke(mDevice, 1);
			}

			mSocket.connect();
			return false;
		} catch (Exception e) {
			AppLog.wtf(e);
			return true;
		}
	}

	@Override
	public synchronized void close() {
		AppLog.d(TAG, "close()");

		try {
			stopWorker = true;
			if (mConnectedThread != null) {
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			AppLog.wtf(e);
		}

		mConnectThread = null;
		mDevice = null;
		mSocket = null;
		if (mState != 102)// if socket is failed, avoid set state
			setState(103);

	}

	/**
	 * Returns the byte count on success, -3 with no output stream, -1 on IOException and -2 on any
	 * other exception.
	 */
	@Override
	public int write(byte[] buf) {
		try {
			if (outputStream == null) {
				AppLog.d(TAG, "BluetoothPort.java write()  outputStream is null.");
				return -3;
			}
			outputStream.write(buf);
			outputStream.flush();

		} catch (IOException e) {
			AppLog.wtf(e);
			return -1;

		} catch (Exception e) {
			AppLog.wtf(e);
			return -2;
		}

		AppLog.d(TAG, "BluetoothPort.java write()  ----end.");
		return buf.length;
	}

	@Override
	public byte[] read() {
		byte[] readBuffer = null;
		try {
			// Reads only what is already buffered and returns null when nothing is waiting, so it
			// never blocks.
			if (inputStream != null && (readLen = inputStream.available()) > 0) {
				readBuffer = new byte[readLen];
				inputStream.read(readBuffer);
			}
		} catch (Exception e) {
			AppLog.wtf(e);
		}
		AppLog.d(TAG, "read length:" + readLen);
		return readBuffer;

	}

	public synchronized byte[] read(int timeoutMs) {
		byte[] readBuffer = null;
		try {
			// Poll for available data until the timeout runs out
			while ((readLen = inputStream.available()) <= 0) {
				// Polls every 50 ms, with a check before each sleep; a timeout of 120 gives checks
				// at 0, 50 and 100 ms, and 50 or less gives one check and no sleep.
				timeoutMs -= 50;
				if (timeoutMs <= 0) {
					break;
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (readLen > 0) {
				readBuffer = new byte[readLen];
				inputStream.read(readBuffer);
			}
		} catch (IOException e) {
			AppLog.wtf(e);
			return readBuffer;
		}
		return readBuffer;

	}

	/**
	 * Set the current state of the connection
	 *
	 * @param state
	 *            An integer defining the current connection state
	 */
	private synchronized void setState(int state) {
		AppLog.d(TAG, "setState() " + mState + " -> " + state);
		// The handler gets a message, with the state as its what, only when the state actually
		// changes.
		if (mState != state) {
			mState = state;

			if (mHandler != null) {
				mHandler.obtainMessage(mState).sendToTarget();
			}
		}
	}

	/**
	 * Return the current connection state.
	 */
	@Override
	public int getState() {
		return mState;
	}

	/**
	 * Start the ReadThread to begin managing a Bluetooth connection
	 *
	 * @param socket
	 *            The BluetoothSocket on which the connection was made
	 */
	public synchronized void connectedAndRead(BluetoothSocket socket) {
		AppLog.d(TAG, "connected");

		// Start the thread to read incoming data
		mConnectedThread = new ReadThread(socket);
		mConnectedThread.start();
	}
	
	/**
	 * This thread runs during a connection with a remote device. It reads
	 * incoming data and passes it to the handler.
	 */
	private class ReadThread extends Thread {
		private final BluetoothSocket mBtSocket;
		private InputStream mInputStream;

		public ReadThread(BluetoothSocket socket) {
			AppLog.d(TAG, "construct ConnectedThread");
        	this.mBtSocket = socket;
        	InputStream tmpIn = null;
			try {
				tmpIn = socket.getInputStream();
			} catch (IOException e) {
				AppLog.wtf(e);
			}
			this.mInputStream = tmpIn;
        }

        @Override
        public void run() {
        	AppLog.d(TAG, "Begin mConnectedThread");
            byte[] buffer = new byte[MAX_SIZE];
            int bytes;
            // stopWorker is shared with the outer class; close() and cancel() set it to end this
            // loop.
            stopWorker = false;
            
            // Keep listening to the InputStream while connected
            while (!Thread.currentThread().isInterrupted() && !stopWorker) {
            	try {// Read from the InputStream
            		bytes = mInputStream.read(buffer);
	                if (bytes !=  -1)
	                {  
						// buffer is reused on the next read, so each message gets its own copy of
						// exactly the bytes received.
						byte[] readBuf = new byte[bytes];
				        for(int i=0; i<bytes; i++)
				        {  
				            readBuf[i] = buffer[i];
				        }
				        
                        Bundle b = new Bundle();  
                        b.putByteArray("printer", readBuf);
                        Message msg = Message.obtain();  
                        msg.setData(b);  
                        // The handler receives what 200, the byte count in arg1 and the data under
                        // the key "printer".
                        msg.what = 200;
                        msg.arg1 = bytes;

						mHandler.sendMessage(msg);
	                }
				} catch (IOException e) {
					stopWorker = true;
					AppLog.wtf(e);
					break;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (mInputStream != null)
            {
                try
                {
                	mInputStream.close();
                }
                catch (IOException e)
                {
                	AppLog.wtf(e);
                } finally {
                	mInputStream = null;
                }
            }

        }

        public void cancel() {
        	AppLog.d(TAG, "cancel " + this);
            try {
            	stopWorker = true;
            	// Closing the socket makes the blocked read throw IOException, which ends the loop
            	// in run().
            	mBtSocket.close();
            } catch (IOException e) {
            	AppLog.wtf(e);
            }
        }
    }

	/**
	 * This thread runs while attempting to make an outgoing connection with a
	 * device. It runs straight through; the connection either succeeds or
	 * fails.
	 */
	private class ConnectThread extends Thread {
		@Override
		public void run() {
			// Cancel discovery because it will slow down the connection
			if (mAdapter.isDiscovering()) {
				mAdapter.cancelDiscovery();
			}

			boolean isExcetpion = false;

			// On failure, retry with an alternative socket
			try {
				mSocket = mDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
				mSocket.connect();
			} catch (Exception e) {
				AppLog.wtf(e);
				if (mSocket != null) {
					try {
						mSocket.close();
					} catch (IOException closeEx) {
						AppLog.wtf(closeEx);
					}
				}
				isExcetpion = ReTryConnect();
			}

			// Reset the ConnectThread because we're done
			synchronized (BluetoothPort.this) {
				mConnectThread = null;
			}

			if (!isExcetpion) {
				try {
					// Streams are set before state 101 is sent, so write() works as soon as the
					// handler hears of the connection.
					inputStream = mSocket.getInputStream();
					outputStream = mSocket.getOutputStream();
				} catch (IOException e) {
					AppLog.wtf(e);
					isExcetpion = true;
				}
			}

			// Failure is reported as 102 before close() runs, so close() keeps 102 instead of
			// resetting to 103 and the handler hears the failure.
			if (isExcetpion) {
				// Report the failure
				setState(102);
				// Close the socket; the device is kept so that a later open() can try again.
				BluetoothDevice device = mDevice;
				close();
				mDevice = device;
			} else {
				setState(101);
				// Start the connected thread
				connectedAndRead(mSocket);
			}
		}
	}

}
