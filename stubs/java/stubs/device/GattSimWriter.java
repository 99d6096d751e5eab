/*
 * Stand-in for the Bluetooth LE SIM writers (hardware) as seen through their GATT characteristics:
 * - MR5 (the app's reader.* / app.bluetooth3 in BLE mode): the phone writes MpayWriter's "1B..."
 *   frames in 20-byte pieces and gets the "1C..." replies (MpayWriter.reply) as notifications;
 * - CUP/HB (com.ixreno.tsp): the phone writes a 10-byte header 6F LEN(4 bytes, little-endian)
 *   00 00 00 SEQ 00 followed by the 7E frame "7E16 0000 LL" + APDU, the APDU passed to
 *   BlankSimCard. The card's answer is notified as a 10-byte header
 *   80 LEN(2 bytes, little-endian) 00.. followed by the answer (data + status word), in 20-byte
 *   packets.
 * One instance serves one connection: write() takes what the phone wrote and returns the
 * notifications to send back (none while a frame is incomplete).
 */
package stubs.device;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class GattSimWriter {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public synchronized List<byte[]> write(byte[] chunk) {
        pending.write(chunk, 0, chunk.length);
        byte[] in = pending.toByteArray();
        byte[] reply;
        if ((in[0] & 0xFF) == 0x1B) {
            if (in.length < 3 || in.length < 4 + ((in[1] & 0xFF) << 8 | in[2] & 0xFF)) {
                return new ArrayList<byte[]>();
            }
            reply = MpayWriter.reply(MpayWriter.hex(in).substring(6, in.length * 2 - 2));
        } else if ((in[0] & 0xFF) == 0x6F) {
            if (in.length < 10 || in.length < 10 + ((in[2] & 0xFF) << 8 | in[1] & 0xFF)) {
                return new ArrayList<byte[]>();
            }
            // 7E 16 0000 LL: the APDU follows the 5-byte frame head
            byte[] body = bytes(BlankSimCard.get().transmit(MpayWriter.hex(in).substring(30)));
            reply = new byte[10 + body.length];
            reply[0] = (byte) 0x80;
            reply[1] = (byte) body.length;
            reply[2] = (byte) (body.length >> 8);
            System.arraycopy(body, 0, reply, 10, body.length);
        } else {
            reply = new byte[0]; // not a frame of these writers: dropped
        }
        pending.reset();
        List<byte[]> packets = new ArrayList<byte[]>();
        for (int i = 0; i < reply.length; i += 20) {
            byte[] packet = new byte[Math.min(20, reply.length - i)];
            System.arraycopy(reply, i, packet, 0, packet.length);
            packets.add(packet);
        }
        return packets;
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
