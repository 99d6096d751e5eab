// Stands in for GsmMode of the SYD/Sunnada Bluetooth terminal SDK (the SIM module for GSM blank
// cards, absent from the project and served by no registry). BlueMethod builds it on its ProFinal
// and calls it under the device lock. The card commands it sends belong to the vendor's module, so
// this stand-in sends none: every call answers -1 (not supported).
package com.altenor.syd.sunnada.bluetooth;

public class GsmMode {
    private final ProFinal mProFinal;

    public GsmMode(ProFinal proFinal) {
        mProFinal = proFinal;
    }

    public int Mini_sim_iccid_get_mid(byte[] oiccid, byte[] iccidlen) {
        return -1;
    }

    public int Mini_sim_blank_check_mid(byte icardslot, byte[] ocardtype, byte[] oappType,
                                        byte[] ocardio, byte[] operater, byte[] ophnumber) {
        return -1;
    }

    public int Mini_sim_imsi_write_mid(byte[] imsi, byte[] oseqno) {
        return -1;
    }

    public int Mini_sim_smsc_write_mid(byte[] iseqno, byte slen) {
        return -1;
    }
}
