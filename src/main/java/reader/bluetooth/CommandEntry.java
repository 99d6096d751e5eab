/*
 * A queued command that sends a raw request to an address through the AsyncCommandReader.
 */
package reader.bluetooth;

import android.util.Log;

import reader.util.LogUtils;

final class CommandEntry extends Command {
    private AsyncCommandReader manager;
    private String address;
    private boolean secure; 

    CommandEntry(AsyncCommandReader mgr, String actionName, String address, boolean secure, Object extra, long timeoutMs) {
        super(mgr, actionName, extra, timeoutMs);
        this.manager = mgr;
        this.address = address;
        this.secure = secure;
    }

    @Override
    final public void execute() {
        if (AsyncCommandReader.initialized) {
            Log.d("CommonLib", "----------doCmd Action=" + this.name);
        }
        if (AsyncCommandReader.closing) {
            LogUtils.log("do Cmd Action=" + this.name);
        }
        // The order matters: the previous timeout and buffered response are cleared before the new
        // request goes out, so old data is not taken as its answer. The timeout is armed only
        // afterwards, and only for a positive delay.
        this.manager.cancelTimeout();
        this.manager.clearResponseBuffer();
        this.manager.deviceAddress = this.name;
        ((AsyncCommandReader) this.manager).unusedToken = this.data;
        this.manager.sendRawCommand(this.address, this.secure);
        if (this.delay > 0) {
            ((AsyncCommandReader) this.manager).handler.postDelayed(this.manager.timeoutTask, this.delay);
        }
    }
}
