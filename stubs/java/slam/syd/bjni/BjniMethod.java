// Stands in for slam.syd.bjni.BjniMethod, the second JNI holder of the SYD terminal library (audio,
// buzzer, serial port, scan gun, GPIO, PSAM key change; shipped as a .so with the terminal, served by
// no registry). Without the native library every call answers -1 (no device).
package slam.syd.bjni;

public class BjniMethod {
    public static int Mini_audio_deinit() {
        return -1;
    }

    public static int Mini_audio_init() {
        return -1;
    }

    public static int Mini_audio_switch(byte a0) {
        return -1;
    }

    public static int Mini_buzzer_switch_java(byte a0) {
        return -1;
    }

    public static int Mini_com_read_all_java(byte[] a0, short[] a1) {
        return -1;
    }

    public static int Mini_com_read_java(byte[] a0) {
        return -1;
    }

    public static int Mini_com_write_java(byte[] a0, short a1) {
        return -1;
    }

    public static int Mini_gpiod_switch(byte a0, byte a1) {
        return -1;
    }

    public static int Mini_psam_change_deskey_java(byte a0, byte[] a1, byte a2, byte a3, byte[] a4) {
        return -1;
    }

    public static int Mini_scangun_clear_buffer_java() {
        return -1;
    }

    public static int Mini_scangun_control_java(byte a0) {
        return -1;
    }

    public static int Mini_scangun_recv_java(byte[] a0) {
        return -1;
    }

    public static int Mini_scangun_send_java(byte[] a0, short a1) {
        return -1;
    }

    public static int Mini_scangun_snd_and_rcv_java(byte[] a0, short a1, byte[] a2) {
        return -1;
    }
}
