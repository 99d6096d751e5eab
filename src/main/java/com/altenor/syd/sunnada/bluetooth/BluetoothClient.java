/*
 * Connects an Android phone to one Bluetooth device over an RFCOMM socket and exchanges framed
 * byte messages with it. startDiscovery registers a broadcast receiver that reports named devices
 * and the end of the scan to a BluetoothListener, and cancelDiscovery unregisters it. setDevice
 * chooses the target, then connectDevice opens the socket and starts a thread that copies every
 * received byte into a lock-guarded 4096-byte ring buffer. send clears that buffer and writes, and
 * the recv methods poll it until a whole frame arrives or a deadline passes; the proc methods
 * chain a send and a receive. closeDevice sets mReadExit so the reader thread treats its failed
 * read as a requested stop.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BluetoothClient {
    private static final String TAG = "BluetoothClient";
    
    private Context mContext=null;
    private BluetoothListener mBluetoothListener=null;

    /**
     * Static, so every BluetoothClient instance shares this one adapter.
     */
    public static  BluetoothAdapter mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The receiver is registered for this action but ignores it.
     */
    public final String DEVICE_REQUEST_PAIRING="android.bluetooth.device.action.PAIRING_REQUEST";
    
    private static final String BLUETOOTH_UUID= "00001101-0000-1000-8000-00805F9B34FB";
    
    /**
     * Set true once the socket connects, and false by closeDevice or when the reader thread fails;
     * send reconnects when it is false.
     */
    private boolean mIsConnected=false;

    private boolean mHasDevice=false;

    private BluetoothDevice mBlueDevice=null;

    private BluetoothSocket mBlueSocket=null;

    private OutputStream mSendFd = null;
    
    private InputStream mRecvFd = null;

    private String mStrErrMsg="";
    
    /**
     * Set by closeDevice before it closes the streams, so the read that then throws is logged as a
     * normal exit and does not call closeDevice a second time.
     */
    private boolean mReadExit=false;

    /**
     * Ring buffer state: the in index is where the next byte is stored, the out index is the next
     * byte to read, and the count is the bytes held; both indices wrap at RXBUF_MAX_SIZE. For
     * example, after 4096 puts and 10 gets, in is 0, out is 10 and the count is 4086.
     */
    private int mRxBufInIdx,mRxBufOutIdx,mRxBufCnt;	
    
    private static final int RXBUF_MAX_SIZE = 4096;	
    private byte[] mRxBuf=new byte[RXBUF_MAX_SIZE];
    
    /**
     * Only the write lock is ever taken, so this works as a plain mutex between the reader thread
     * and the recv methods.
     */
    private ReentrantReadWriteLock mRxLock = new ReentrantReadWriteLock();
    
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG,"蓝牙打开成功!");
                        break;
                        
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG,"蓝牙关闭成功!");
                        break;
                        
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG,"蓝牙正在打开...");
                        break;
                        
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG,"蓝牙正在关闭...");
                        break;
                    default:
                        break;
                }
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            	BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            	Log.d(TAG,"蓝牙设备: " + device.getName() + ", 地址: " + device.getAddress());
            	
                // Devices that report no name are logged but not passed to the listener.
                if (device.getName() != null) {
                    mBluetoothListener.onBluetoothDeviceFound(device);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                Log.d(TAG,"蓝牙搜索完成!");
                mBluetoothListener.onBluetoothDiscoveryFinished();
            } else if(action.equals(DEVICE_REQUEST_PAIRING)) {
            	// Pairing requests are received but not handled.
            }
        }
    };
    
    public BluetoothClient() {
    }
    
    public boolean getBluetoothEnabled() {
        return mBlueAdapter.isEnabled();
    }
    
    public void setBluetoothEnabled(boolean Enabled) {
    	if(Enabled) {
    		mBlueAdapter.enable();
    	}
    	else {
    		mBlueAdapter.disable();
    	}
    }
    
    /**
     * Registers the receiver once for each action and then starts the scan; results arrive later
     * through the listener. Call cancelDiscovery to unregister.
     */
    public void startDiscovery(final Context context, final BluetoothListener bluetoothListener) {
    	mContext=context;
    	mBluetoothListener=bluetoothListener;
    	
        IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBroadcastReceiver, intent);
    	intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    	mContext.registerReceiver(mBroadcastReceiver, intent);
    	intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    	mContext.registerReceiver(mBroadcastReceiver, intent);
    	intent = new IntentFilter(DEVICE_REQUEST_PAIRING);
    	mContext.registerReceiver(mBroadcastReceiver, intent);
    	
    	mBlueAdapter.startDiscovery();
    }
    
    public void cancelDiscovery() {
    	// mContext is non-null only after startDiscovery. Clearing it stops a second call from
    	// unregistering again.
    	if(mContext!=null) {
	        mContext.unregisterReceiver(mBroadcastReceiver);
	        mContext=null;
    	}
    	if (mBlueAdapter.isDiscovering()) {
    		mBlueAdapter.cancelDiscovery();
    	}
    }
    
    /**
     * Marks a device as present without checking device for null.
     */
    public void setDevice(BluetoothDevice device) {
    	mBlueDevice=device;
    	mHasDevice=true;
    }
    
    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address. That case and a
     * null result both clear mHasDevice and return false, so a string such as "xyz" yields false.
     */
    public boolean setDevice(String deviceMac) {
    	boolean ret=false;
    	
    	try {
    		mBlueDevice=mBlueAdapter.getRemoteDevice(deviceMac);
    	} catch (IllegalArgumentException e) {
    		mBlueDevice=null;
    	}
    	if(mBlueDevice==null) {
        	mHasDevice=false;
    	}
    	else {
        	mHasDevice=true;
        	ret=true;
    	}
    	
    	return ret;
    }
    
    public boolean isDeviceExist() {
    	return mHasDevice;
    }
    
    /**
     * These accessors need a device set by setDevice first.
     */
    public boolean equalsMac(String MAC) {
    	return mBlueDevice.getAddress().equals(MAC);
    }
    
    public String getDeviceName() {
    	return mBlueDevice.getName();
    }
    
    public String getDeviceMac() {
    	return mBlueDevice.getAddress();
    }
    
    public String getErrorMsg() {
    	return mStrErrMsg;
    }

    public boolean isConnected() {
    	return mIsConnected;
    }
    
    /**
     * Needs a device from setDevice. Any failure, including a null device, closes whatever was
     * opened, stores the message in mStrErrMsg and returns false.
     */
    public boolean connectDevice() {
    	boolean bRet=true;
    	
    	try {
    		if (mBlueAdapter.isDiscovering()) {
                Log.i(TAG, "取消搜索蓝牙!");
                mBlueAdapter.cancelDiscovery();
        	}
    		
    		Log.v(TAG, "开始连接蓝牙...");
    		
    		mBlueSocket = mBlueDevice.createRfcommSocketToServiceRecord(UUID.fromString(BLUETOOTH_UUID));
    		
			mBlueSocket.connect();
			
			// The flag is set before the streams are fetched; if fetching throws, closeDevice in
			// the catch sets it back to false.
			mIsConnected = true;
			Log.i(TAG, "蓝牙连接成功!");
			
			mSendFd = mBlueSocket.getOutputStream();
			mRecvFd = mBlueSocket.getInputStream();
			
			startRecvThread();
		} catch (Exception e) {
			e.printStackTrace();
			closeDevice();
	    	
			bRet=false;
	    	mStrErrMsg="蓝牙连接失败, 错误信息: "+e.toString();
			Log.e(TAG,mStrErrMsg);
		}
	
		return bRet;
    }
    
    /**
     * The thread reads up to 1024 bytes at a time and pushes each one into the ring buffer. The
     * loop ends only through an exception, such as the stream being closed or the link dropping.
     */
    private void startRecvThread() {
    	Log.v(TAG, "启动蓝牙数据接收线程...");
    	
		new Thread() {
	        public void run() {
	        	byte[] pos = new byte[1024];
	        	int pos_len, i;
	        	
	        	mReadExit = false;
	        	Log.i(TAG, "蓝牙接收线程启动成功!");
	        	
				try {
					while (true) {
						if ((pos_len = mRecvFd.read(pos, 0, pos.length)) > 0) {
							for (i = 0; i < pos_len; i++)
								rxbuf_putchar(pos[i]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mIsConnected = false;
					
					// Tells a shutdown requested by closeDevice apart from a lost link, which
					// closes everything here.
					if (mReadExit) {
						mReadExit = false;
						Log.i(TAG, "蓝牙接收线程退出!");
					} else {
						Log.e(TAG, "蓝牙接收线程发生异常!");
						
						closeDevice();
					}
				}
	        }
      }.start();
    }
    
    /**
     * Does nothing when no socket is open. It closes the output stream, the input stream, then the
     * socket, and catches each failure on its own so the later closes still run.
     */
    public void closeDevice() {
    	if (mBlueSocket != null) {
	    	mReadExit = true;
	    	
	    	try {
				if (mSendFd != null) {
					mSendFd.close();
					mSendFd = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    	try {
				if (mRecvFd != null) {
					mRecvFd.close();
					mRecvFd = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (mBlueSocket != null) {
					mBlueSocket.close();
					mBlueSocket = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    	mIsConnected = false;
    	}
    }
    
    /**
     * Closes the link, waits 500 ms and reconnects. If connectDevice only returns false,
     * mStrErrMsg keeps the message connectDevice set.
     */
    public boolean reconnect() {
    	try {
    		Log.v(TAG, "蓝牙正在重连...");
    		
    		closeDevice();
    		SystemClock.sleep(500);

    		if (connectDevice()) {
    			Log.i(TAG, "蓝牙重连成功!");
    			return true;
    		}
		} catch (Exception e) {
			e.printStackTrace();
			mStrErrMsg = "蓝牙重连失败!";
			Log.e(TAG, mStrErrMsg);
		}
		
    	return false;
    }
    
    /**
     * When the buffer already holds 4096 bytes, the new byte is logged as an overflow and dropped,
     * and the buffer is left unchanged.
     */
    private void rxbuf_putchar(byte c) {
		mRxLock.writeLock().lock();

		if (mRxBufCnt >= RXBUF_MAX_SIZE) {
			Log.e(TAG, "蓝牙接收缓冲溢出!");
			mRxLock.writeLock().unlock();
		} else {
			mRxBuf[mRxBufInIdx++] = c;
			mRxBufInIdx %= RXBUF_MAX_SIZE;
			mRxBufCnt++;

			mRxLock.writeLock().unlock();
		}
    }
    
    /**
     * Takes the oldest byte into c[0], so c needs at least one element. Returns false without
     * touching c when the buffer is empty.
     */
    private boolean rxbuf_getchar(byte[] c) {
		mRxLock.writeLock().lock();

		if (mRxBufCnt == 0) {
			mRxLock.writeLock().unlock();
			return false;
		} else {
			c[0] = mRxBuf[mRxBufOutIdx++];
			mRxBufOutIdx %= RXBUF_MAX_SIZE;
			mRxBufCnt--;

			mRxLock.writeLock().unlock();

			return true;
		}
    }
    
    /**
     * Resets the indices without clearing the bytes, which is enough because reads are bounded by
     * the count.
     */
    private void rxbuf_clear() {
		mRxLock.writeLock().lock();
		mRxBufInIdx = mRxBufOutIdx = mRxBufCnt = 0;
		mRxLock.writeLock().unlock();
    }
    
    public boolean send(byte[] data) {
    	return send(data,0,data.length);
    }

    /**
     * Refused while BlueMethod.mInitok is -1. When not connected it tries one reconnect. Clearing
     * the receive buffer before writing means a later recv sees only bytes that arrive after this
     * point. A write failure closes the device, records mStrErrMsg and returns false.
     */
    public boolean send(byte[] data, int offset, int count) {
    	boolean bRet=false;
    	
		try {
			
						if (BlueMethod.mInitok == -1) {
							Log.e(TAG, "蓝牙连接主动断开, 发送失败, mInitOk==-1!");
						} else {
						if (mIsConnected || reconnect()) {
							rxbuf_clear();
							mSendFd.write(data, offset, count);
							mSendFd.flush();
							
							Log.i(TAG, "蓝牙数据发送成功!");
							bRet = true;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					closeDevice();
					
			    	mStrErrMsg = "蓝牙发送失败, 错误信息: " + e.toString();
				}
			
		return bRet;
    }
    


		// The frame is stored from offset 8; on success the first 8 bytes are filled with 'U'.
		public int recvPrinter(byte[] recv, int delaytime) {
			// Polls the ring buffer until the deadline. Bytes before a 4 are skipped, and from the
			// 4 on every byte is stored. The 16-bit length is little-endian at recv[9..10], and
			// the frame ends at a 6 once n equals length plus 12. For length 3, n must be 15:
			// start, two length bytes, three data bytes and the end byte fill recv[8..14]. The
			// result counts the 8 prefix bytes.
			long deadtime = SystemClock.uptimeMillis()+delaytime;
			byte[] tmp = new byte[1];
			int n = 8, recvlen = 0;
			
			int flag=0;
			
			
			// An empty buffer costs a 500 ms sleep, so a reply may be noticed up to about 500 ms
			// late, even past the deadline.
			while (deadtime>=SystemClock.uptimeMillis()) {
				if (rxbuf_getchar(tmp) == false) {
					SystemClock.sleep(500);
					continue;
				}
				
				// A frame too long for recv is dropped along with the current byte, and parsing
				// waits for a new start byte.
				if (n >= recv.length) {
					Log.e(TAG,"recv blue data length illegal!");
					flag = 0;
					n = 8;
					continue;
				}
				
				if(flag==0) {
					if (tmp[0] == 4) {
						flag=1;
						recv[n++] = tmp[0];
					}
				}
				else {
					recv[n++] = tmp[0];
					// A 6 that does not match the length is kept as data and parsing goes on.
					if(tmp[0]==6) {
						if (n >= 12 && n == (int) ((recv[9]&0xff) + ((recv[10]&0xff)<<8)+12)) {
							recvlen = n;
							System.arraycopy("UUUUUUUU".getBytes(), 0, recv, 0, 8);
							break;
						}
					}
				}
			}

			// Returns 0 on timeout.
			if (recvlen==0) {
				Log.e(TAG,"接收蓝牙打印机数据超时...");
			}
			
			return recvlen;
		}
		


		/**
		 * The frame starts at recv[0] with a 2, has a little-endian length at recv[1..2], then the
		 * data, two checksum bytes (low first) and a closing 3. n must equal length plus 6; length
		 * 4 gives 10. Returns 0 on timeout or when BlueMethod.mInitok becomes -1.
		 */
		public int recvMispos(byte[] recv, int delaytime) {
			long deadtime = SystemClock.uptimeMillis()+delaytime;
			byte[] tmp = new byte[1];
			int n = 0, recvlen = 0;
			
			int flag=0;
			
			
			while (deadtime>=SystemClock.uptimeMillis()) {
				if (BlueMethod.mInitok == -1) {
					Log.e(TAG, "蓝牙连接主动断开, 接收返回！");
					return 0;
				}
				
				if (rxbuf_getchar(tmp) == false) {
					SystemClock.sleep(500);
					continue;
				}
				
				if (n >= recv.length) {
					Log.e(TAG,"recv blue data length illegal!");
					flag = 0;
					n = 0;
					continue;
				}
				
				if(flag==0) {
					if (tmp[0] == 2) {
						flag=1;
						recv[n++] = tmp[0];
					}
				}
				else {
					recv[n++] = tmp[0];
					if(tmp[0]==3) {
						if (n >= 6 && n == (int) (6+((recv[1]&0xff)+((recv[2]&0xff)<<8)))) {
							// The checksum covers only the data bytes starting at recv[3], with 0
							// as the initial value.
							char crcv=CalcCrc.CalcCrcValue(recv, 3, 0, (recv[1]&0xff)+((recv[2]&0xff)<<8));
							if(recv[n-3]==(byte)(crcv&0x00ff) && recv[n-2] == (byte) ((crcv>>8)&0x00ff)) {
								Log.d(TAG,"recv blue data ok!");
								recvlen = n;
								break;
							}
							else {
								// A failed check does not reset n, so the bytes so far stay in the
								// frame and a later 3 may still close it.
								Log.e(TAG,"recv blue data crc illegal!");
							}
						}
						else {
							Log.e(TAG,"recv blue data length illegal!");
						}
					}
				}
			}

			if (recvlen==0) {
				Log.e(TAG,"接收蓝牙打印机数据超时...");
			}
			
			return recvlen;
		}
		
		
		
		/**
		 * Like recvMispos, but the start byte is 0x7e, the end byte is 0x7f and the length sits at
		 * recv[3..4]. n must equal length plus 8; length 2 gives 10.
		 */
		public int recvIdcard(byte[] recv, int delaytime) {
			long deadtime = SystemClock.uptimeMillis()+delaytime;
			byte[] tmp = new byte[1];
			int n = 0, recvlen = 0;
			
			int flag=0;
			
			
			while (deadtime>=SystemClock.uptimeMillis()) {
				if (BlueMethod.mInitok == -1) {
					Log.e(TAG, "蓝牙连接主动断开, 接收返回！");
					return 0;
				}
				
				if (rxbuf_getchar(tmp) == false) {
					SystemClock.sleep(500);
					continue;
				}
				
				if (n >= recv.length) {
					Log.e(TAG,"recv blue data length illegal!");
					flag = 0;
					n = 0;
					continue;
				}
				
				if(flag==0) {
					if (tmp[0] == 0x7e) {
						flag=1;
						recv[n++] = tmp[0];
					}
				}
				else {
					recv[n++] = tmp[0];
					if(tmp[0]==0x7f) {
						if (n >= 8 && n == (int) (8+((recv[3]&0xff)+((recv[4]&0xff)<<8)))) {
							// The CRC covers recv[1] through the last data byte, which is 4 +
							// length bytes (6 for length 2).
							char crcv=CalcCrc.CalcCrcValue(recv, 1, 0, 4+((recv[3]&0xff)+((recv[4]&0xff)<<8)));
							if(recv[n-3]==(byte)(crcv&0x00ff) && recv[n-2] == (byte) ((crcv>>8)&0x00ff)) {
								Log.d(TAG,"recv blue data ok!");
								recvlen = n;
								break;
							}
							else {
								Log.e(TAG,"recv blue data crc illegal!");
							}
						}
						else {
							Log.e(TAG,"recv blue data length illegal!");
						}
					}
				}
			}

			if (recvlen==0) {
				Log.e(TAG,"接收蓝牙打印机数据超时...");
			}
			
			return recvlen;
		}		
		
		/**
		 * Returns -1 if the send fails, 0 on timeout, and otherwise the recvPrinter length
		 * including its 8 prefix bytes.
		 */
		public int procBluePrinter(byte[] send, byte[] recv, int delaytime) {
			int ret = -1;

			try {
				if (send(send)) {
					ret = recvPrinter(recv,delaytime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return ret;
		}

				/**
				 * Returns -1 if the send fails, otherwise the recvMispos result, which is 0 when
				 * no valid frame arrived.
				 */
				public int procBlueMispos(byte[] send, byte[] recv, int delaytime) {
					int ret = -1;

					try {
						if (send(send)) {
							ret = recvMispos(recv,delaytime);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					return ret;
				}
	
	
}
