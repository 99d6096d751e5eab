/*
 * Wraps a ClassicDevice send as a Runnable that passes data to connectThread.write. With no thread
 * nothing is sent, and any exception is only printed.
 */
package app.bluetooth2;

final class SendDataTask implements Runnable {

	private ClassicDevice owner;
	private byte[] data;
	
	SendDataTask(ClassicDevice device, byte[] data) {
		this.owner = device;
		this.data = null;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			if (owner.connectThread != null) {
				owner.connectThread.write(data);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

}
