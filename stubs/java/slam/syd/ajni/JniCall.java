// Stands in for slam.syd.ajni.JniCall, the JNI holder of the SYD terminal library (libAJni-Mid.so,
// shipped with the M66/M86 terminal; no registry serves it and no .so is in the project). Without
// the native library mLoadLibraryOk stays false, so AJniMethod answers -128 before any call; each
// Mini_* call answers -1 (no device).
package slam.syd.ajni;

/**
 * Gives one shared instance, created lazily by the synchronized getInstance; each Mini_* method
 * ignores its arguments, writes nothing into the arrays or Psam_information_cls passed to it, and
 * returns -1, and nothing in this class sets mLoadLibraryOk to true.
 */
public class JniCall {
    public static boolean mLoadLibraryOk = false;

    private static JniCall sInstance;

    public static synchronized JniCall getInstance() {
        if (sInstance == null) {
            sInstance = new JniCall();
        }
        return sInstance;
    }

    public int Mini_Init(int a0) {
        return -1;
    }

    public int Mini_battery_detect(byte[] a0, short[] a1) {
        return -1;
    }

    public int Mini_battery_update(byte a0, short a1) {
        return -1;
    }

    public int Mini_dataflash_detect() {
        return -1;
    }

    public int Mini_idcard_device_detect() {
        return -1;
    }

    public int Mini_idcard_enter_transparent() {
        return -1;
    }

    public int Mini_idcard_exit_transparent() {
        return -1;
    }

    public int Mini_idcard_read(short a0, byte[] a1, short[] a2) {
        return -1;
    }

    public int Mini_led_control(byte a0, byte a1) {
        return -1;
    }

    public int Mini_log_switch(byte a0) {
        return -1;
    }

    public int Mini_lowpower_deinit() {
        return -1;
    }

    public int Mini_lowpower_init() {
        return -1;
    }

    public int Mini_m3_updata(byte[] a0, byte[] a1, byte a2, int a3) {
        return -1;
    }

    public int Mini_magnetic_swipe(byte a0, byte[] a1, byte[] a2, byte[] a3, byte[] a4) {
        return -1;
    }

    public int Mini_modem_deinit() {
        return -1;
    }

    public int Mini_modem_init() {
        return -1;
    }

    public int Mini_modem_rec_data(byte[] a0, int[] a1, byte a2) {
        return -1;
    }

    public int Mini_modem_reset() {
        return -1;
    }

    public int Mini_printer_IsPaperExist() {
        return -1;
    }

    public int Mini_printer_TempDet(int[] a0) {
        return -1;
    }

    public int Mini_printer_bmp_print(short a0, short a1, byte[] a2, byte a3, byte a4, byte a5) {
        return -1;
    }

    public int Mini_printer_density_set(byte a0) {
        return -1;
    }

    public int Mini_printer_font_print(byte a0, byte[] a1) {
        return -1;
    }

    public int Mini_printer_parameter_set(byte[] a0) {
        return -1;
    }

    public int Mini_printer_start() {
        return -1;
    }

    public int Mini_printer_status_get() {
        return -1;
    }

    public int Mini_printer_stop() {
        return -1;
    }

    public int Mini_ps2_deinit() {
        return -1;
    }

    public int Mini_ps2_init(int a0, int a1, int a2, int a3) {
        return -1;
    }

    public int Mini_ps2_port_init(String a0, int a1, int a2, int a3, int a4) {
        return -1;
    }

    public int Mini_ps2_read(byte[] a0) {
        return -1;
    }

    public int Mini_ps2_write(byte[] a0, short a1) {
        return -1;
    }

    public int Mini_psam_apdu(byte[] a0, char a1, byte a2, byte[] a3, char[] a4) {
        return -1;
    }

    public int Mini_psam_des_encrypt(byte[] a0, byte a1, byte a2, byte[] a3, byte a4, byte[] a5) {
        return -1;
    }

    public int Mini_psam_detect() {
        return -1;
    }

    public int Mini_psam_history_get(byte a0, byte[] a1, byte[] a2, byte[] a3, byte[] a4, byte[] a5, byte[] a6, byte[] a7) {
        return -1;
    }

    public int Mini_psam_id_get(byte a0, byte[] a1, byte[] a2, byte[] a3) {
        return -1;
    }

    public int Mini_psam_information_get(Psam_information_cls a0, byte a1, byte[] a2, byte[] a3) {
        return -1;
    }

    public int Mini_psam_logon_pswd_verify(byte[] a0, byte a1, byte a2, byte[] a3, byte[] a4) {
        return -1;
    }

    public int Mini_psam_poweron_password_modify(byte[] a0, byte a1, byte[] a2, byte a3, byte[] a4, byte a5, byte[] a6) {
        return -1;
    }

    public int Mini_psam_poweron_password_vef(byte[] a0, byte a1, byte[] a2, byte a3, byte[] a4) {
        return -1;
    }

    public int Mini_psam_pwrdown(byte a0) {
        return -1;
    }

    public int Mini_psam_pwrup(byte a0, byte a1, short[] a2, byte[] a3) {
        return -1;
    }

    public int Mini_psam_search(byte[] a0, byte[] a1, byte[] a2, byte[] a3, byte[] a4, byte[] a5, byte[] a6, byte[] a7) {
        return -1;
    }

    public int Mini_psam_slotidx_sel(byte a0) {
        return -1;
    }

    public int Mini_psam_userinfo_get(byte[] a0, byte a1, byte a2, byte[] a3, byte[] a4, Psam_information_cls a5) {
        return -1;
    }

    public int Mini_release() {
        return -1;
    }

    public int Mini_rfid_card_is_find(int a0) {
        return -1;
    }

    public int Mini_sim_blank_check(byte a0, byte[] a1, byte[] a2, byte[] a3, byte[] a4, byte[] a5) {
        return -1;
    }

    public int Mini_sim_iccid_get(byte[] a0, byte[] a1) {
        return -1;
    }

    public int Mini_sim_imsi_write(byte[] a0, byte[] a1) {
        return -1;
    }

    public int Mini_sim_info_read(byte a0, byte a1, byte[] a2, byte[] a3, byte a4) {
        return -1;
    }

    public int Mini_sim_info_write(byte a0, byte a1, byte a2, byte[] a3, byte a4) {
        return -1;
    }

    public int Mini_sim_smsc_write(byte[] a0, byte a1) {
        return -1;
    }

    public int Mini_system_property_set(byte a0, byte a1) {
        return -1;
    }

    public int Mini_version_get(byte a0, byte[] a1) {
        return -1;
    }

    public int Mini_wait_timeout_set(int a0) {
        return -1;
    }
}
