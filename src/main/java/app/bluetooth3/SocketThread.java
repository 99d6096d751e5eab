/*
 * Owns one classic Bluetooth socket for a ClassicBtDevice. run connects it and then reads in a
 * loop, while writeBytes and closeSocket are called from other threads. Results go to the owner's
 * EventHandler as arg1 codes: 1 for connected, 3 for a failed connect, 2 for each read with bytes
 * and count, and 4 when reading fails. The closed flag ends the read loop and stops further
 * writes, and busy tracks whether the link is up.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothSocket;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 藍芽資料讀取Thread,僅Classic使用
 */
final class SocketThread extends Thread{
    private final BluetoothSocket socket;//目前使用的藍芽 socket
    private InputStream	inputStream				= null;
    private OutputStream outputStream			= null;
    /**
     * Set by closeSocket; the read loop checks it between reads, and a read already blocked ends
     * through the exception raised when the socket is closed.
     */
    private boolean		closed					= false;
    private ClassicBtDevice owner;

    /**
     * 建構函數
     * @param owner 目前使用的ClassicBtDevice物件
     * @param socket 藍芽 socket
     * @throws IOException 取得串流失敗
     */
    public SocketThread(ClassicBtDevice owner, BluetoothSocket socket) throws IOException {
        super();
        this.owner=owner;
        this.socket = socket;

        // Streams are taken before connect; a failure is rethrown, so no SocketThread exists
        // without them.
        try {
            inputStream			= socket.getInputStream();//檢查資料
            outputStream 		= socket.getOutputStream();//傳遞資料
        }
        catch( IOException e ) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 關閉目前開啟的socket
     */
    public final void closeSocket(){
        if( ClassicBtDevice.isLogEnabled() ) Log.e( "CBdevice", "try to close bt socket....." );
        closed = true;

        // Clears busy at once rather than waiting for the read loop to notice the closed socket.
        owner.busy=false;

        try {
            if( socket != null )
                socket.close();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * 發佈資料
     * @param data 要發佈的資料
     * @return 是否發佈成功
     */
    public final boolean writeBytes(byte[] data){
        // Data goes out in chunks of at most 200 bytes, with a 40 ms sleep after every chunk, the
        // last included. 450 bytes gives 200, 200, 50 and 120 ms of sleep. The result is false for
        // null data or a failed write, and true otherwise, even if the socket is closed.
        if( data != null){
            int len=data.length;
            int i=0;
            int nin=0;

            if( ClassicBtDevice.isLogEnabled() )
                Log.e( "CBdevice", "data.length" + data.length);

            while(i<len){
                if((len-i)<200)	nin=len-i;
                else			nin=200;

                byte[] input= new byte[nin];
                System.arraycopy( data,i,input,0,nin );

                try {
                    // After closeSocket, chunks are skipped but the sleeps still run.
                    if( !closed ){
                        if( outputStream != null)
                            outputStream.write( input );
                    }
                } catch (Exception e) { e.printStackTrace(); return false; }

                i+=nin;

                //延遲時間
                try {
                    sleep( 40 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
        else{
            if( ClassicBtDevice.isLogEnabled() ) Log.e( "CBdevice", "data is empty" );
            return false;
        }
    }

    @Override
    public final void run() {
        if( socket != null ) {
            //開啟socket
            try {
                if( ClassicBtDevice.isLogEnabled() ) Log.d( "CBdevice", "try to connection" );

                // Blocks until the link is made or fails, on this thread rather than on the caller
                // that built it.
                socket.connect();

                // Set before code 1 is posted, so busy is already true when the listener is told.
                owner.busy = true;

                //回報連線成功
                Message msg = owner.handler.obtainMessage();
                msg.arg1 = 1;
                owner.handler.sendMessage( msg );
            } catch( IOException connectException ) {
                //回報連線失敗
                Message msg = owner.handler.obtainMessage();
                msg.arg1 = 3;
                owner.handler.sendMessage( msg );

                try {
                    socket.close();
                } catch( IOException closeException ) {
                    closeException.printStackTrace();
                }
                // After a failed connect the read loop is never entered.
                return;
            }
        }

        //繼續處理資料
        while( !closed ) {
            try{
                // A new buffer for each read, because the Message keeps a reference to it until
                // the main-thread handler converts it; reusing one array could overwrite bytes not
                // yet handled.
                byte[]	strIn = new byte[2048];
                int		ln = 0;

                if( inputStream != null ) {
                    // Blocks until data arrives; whatever count read returns is posted as arg2,
                    // and at end of stream that count is -1.
                    ln = inputStream.read(strIn);

                    //傳遞收到的資料
                    Message msg = owner.handler.obtainMessage();
                    msg.arg1 = 2;
                    msg.obj  = strIn;
                    msg.arg2 = ln;
                    owner.handler.sendMessage( msg );
                }
                else
                    break;
            }
            catch( Exception e ) {
                // Any read failure, including the one caused by closeSocket, is reported as a
                // disconnect with code 4 and ends the thread.
                owner.busy=false;
                e.printStackTrace();

                Message msg = owner.handler.obtainMessage();
                msg.arg1 = 4;
                owner.handler.sendMessage( msg );

                try {
                    socket.close();
                } catch( IOException closeException ) {
                    closeException.printStackTrace();
                }

                break;
            }
        }
    }
}
