/*
 * Runnable that BluetoothReader.onMessage posts to the main handler; it reports to cardListener an
 * error with the code parsed from "04" and the message in field 1 of resultCodes entry 4.
 */
package reader.bluetooth;

import reader.util.HexUtils;
import reader.util.ReaderCommands;

final class DeferredNotifier
        implements Runnable
{
    private BluetoothReader owner;

    DeferredNotifier(BluetoothReader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.cardListener.onError(HexUtils.parseHexInt("04"), ReaderCommands.resultCodes[4].split(";")[1], this.owner.deviceAddress);
    }
}
