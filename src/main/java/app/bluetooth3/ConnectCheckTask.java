/*
 * Runs when a BLE connect attempt times out and decides the outcome from the owner's state: it
 * reports a reset, reports a disconnect, or retries the connection.
 */
package app.bluetooth3;

/**
 * 連線逾時後的確認
 * 依目前狀態回報重置、斷線，或嘗試再連線
 */
final class ConnectCheckTask implements Runnable {
    private BleConnector owner;	//目前連線的物件

    /**
     * 建構函數
     * @param owner 目前連線的物件
     */
    ConnectCheckTask(BleConnector owner){
        super();
        this.owner=owner;
    }

    @Override
    public final void run() {
        // Captured before setReconnecting clears it, since the second branch needs the old value.
        boolean bReconnecting = owner.reconnecting;

        // The flag and the timeout are cleared first. Then state 0 with a timeoutTask still set is
        // reported as a reset, and state 0 during a reconnect is reported as a disconnect. Any
        // nonzero state retries the connection.
        BleConnector.setReconnecting( owner, false );
        BleConnector.cancelTimeout( owner );

        // 使用者連接動作逾時視為重置主機
        if( owner.timeoutTask != null && owner.state == 0 ) {
            BleConnector.setTimeoutTask( owner, null );

            // 處理重置事件
            try {
                if( owner.listener != null )
                    owner.onReset();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
        // 若不是因尋找逾時而出現連線狀態為無連線則視為斷線
        else if( bReconnecting && owner.state == 0 ){
            BleConnector.setTimeoutTask( owner, null );

            // 處理斷線事件
            try {
                if (owner.listener != null)
                    owner.callback.onDisconnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if( owner.state != 0 ){
            owner.retryConnect();
        }
    }
}
