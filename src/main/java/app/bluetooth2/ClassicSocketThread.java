/*
 * Drives one Bluetooth socket. run connects and then loops reading into fresh buffers, posting
 * each outcome to owner.handler as an arg1 code: 1 connected, 3 connect failed, 2 data, 4 read
 * error or closed. write sends data from the caller's thread in paced chunks. close sets cancelled
 * and closes the socket, which ends the read loop.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothSocket;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ClassicSocketThread extends Thread {
    private ClassicDevice owner;
    private final BluetoothSocket socket;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private boolean cancelled = false;

    /**
     * Stream lookup failures are printed and rethrown, so no thread object exists for a socket
     * whose streams can't be had.
     */
    public ClassicSocketThread(ClassicDevice owner, BluetoothSocket socket) throws IOException {
    	super();
    	this.owner = owner;
        this.socket = socket;
       
        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException exc) {
            exc.printStackTrace();
            throw exc;
        }
    }

    public final void close() {
    	if (ClassicDevice.isDebugEnabled()) {
    		Log.e("CBdevice","try to close bt socket.....");
    	}

        // cancelled ends the read loop at its next check. Closing the socket also makes a read
        // blocked in run throw, so run then reports code 4 and exits.
        cancelled = true;
        owner.isConnecting = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public final boolean write(byte[] data) {
        if (data != null) {

            int total = data.length;
            int record = 0;
            if (ClassicDevice.isDebugEnabled()) {
            	Log.e("CBdevice", "data.length" + data.length);
            }

            while (record < total) {
                int dif = total - record;
                // Sends in chunks of at most 200 bytes with a 40 ms pause after each, e.g. 450
                // bytes as 200, 200 and 50; a write error is logged and ends the send with false.
                int chunkSize = (dif < 200) ? dif : 200;
                byte[] newdata = new byte[chunkSize];
                System.arraycopy(data, record, newdata, 0, chunkSize);
                try {
                    if (!cancelled) {
                        if (outputStream != null) {
                            outputStream.write(newdata);
                        }
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                    // Returning at the first failed chunk leaves the later chunks unsent, while
                    // the earlier ones have already gone out.
                    return false;
                }
                record +=chunkSize;
                try {
                    // The pause follows every chunk, including the last. A 450-byte send therefore
                    // spends at least 120 ms sleeping (three chunks at 40 ms).
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else {
        	if (ClassicDevice.isDebugEnabled()) {
        		Log.e("CBdevice", "data is empty");
        	}
            return false;
        }
    }

    @Override
    public final void run() {
    	if (socket != null) {
    		//如果有通訊設備
    		try {
            	if (ClassicDevice.isDebugEnabled()) {
            		Log.d("CBdevice", "try to connection");
            	}
        		// connect blocks until the link is up or fails. On failure, code 3 is posted, the
        		// socket is closed and run returns before the read loop starts.
        		socket.connect();	//connect
                owner.isConnecting = true;
	            Message msg = owner.handler.obtainMessage();
	            msg.arg1 = 1;
        		owner.handler.sendMessage(msg);
        		//連接成功
    		} catch (IOException e) {
	            Message msg = owner.handler.obtainMessage();
	            msg.arg1 = 3;
        		owner.handler.sendMessage(msg);
    			//連接失敗，並中斷通訊設備
    			try {
    				socket.close();
    			} catch (IOException e1) {
    				e1.printStackTrace();
    			}
    			return;
    		}
    	}
        //開始讀取循環
    	int bytes = 0;
        while (!cancelled) {
            try {
                // A new array is used for each read because the handler consumes msg.obj later on
                // the main thread. A reused array could be overwritten by the next read first.
                byte[] buffer = new byte[2048];
                if (inputStream != null) {
                	//讀資料並返回長度
                    bytes = inputStream.read(buffer);
	            	Message msg = owner.handler.obtainMessage();
	            	msg.arg1 = 2;
	            	msg.obj = buffer;
	            	// arg2 carries the count returned by read, which is -1 at end of stream.
	            	msg.arg2 = bytes;
            		owner.handler.sendMessage(msg);
                } else {
                	break;
                }
            } catch (Exception exc) {
                // Any read failure, including the one caused by close, clears isConnecting, posts
                // code 4, closes the socket and ends the thread.
                owner.isConnecting = false;
                exc.printStackTrace();
	            Message msg = owner.handler.obtainMessage();
	            msg.arg1 = 4;
            	owner.handler.sendMessage(msg);
            	
            	//斷線後通訊設備連接結束
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
