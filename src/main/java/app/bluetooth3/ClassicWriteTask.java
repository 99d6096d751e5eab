/*
 * Wraps one write to the classic socket thread as a Runnable, so writeBytes, which sleeps between
 * chunks, runs on whichever thread executes the task.
 */
package app.bluetooth3;

/**
 * 將資料寫到RFCOMM
 */
final class ClassicWriteTask implements Runnable {
    private ClassicBtDevice owner;//傳遞目前使用的ClassicBtDevice物件
    private byte[]	data= null;

    /**
     * 建構函數
     * @param owner 傳遞目前使用的ClassicBtDevice物件
     * @param data 傳送的資料
     */
    ClassicWriteTask(ClassicBtDevice owner, byte[] data){
        this.owner = owner;

        //設定要傳送的資料
        this.data = null;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // With no socket thread the data is dropped without any error.
            if( owner.connectThread != null )
                owner.connectThread.writeBytes( data );
        } catch (Exception e){ e.printStackTrace(); }
    }
}
