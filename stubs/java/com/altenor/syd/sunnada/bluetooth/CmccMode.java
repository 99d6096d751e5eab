// Stands in for CmccMode of the SYD/Sunnada Bluetooth terminal SDK (the SIM module for CMCC blank
// cards, 2G and 4G, absent from the project and served by no registry). BlueMethod builds it on its
// ProFinal and calls it under the device lock. The card commands it sends belong to the vendor's
// module, so this stand-in sends none: every call answers -1 (not supported).
package com.altenor.syd.sunnada.bluetooth;

public class CmccMode {
    private final ProFinal mProFinal;

    public CmccMode(ProFinal proFinal) {
        mProFinal = proFinal;
    }

    public int Mini_sim_iccid_get_cmcc(byte[] iccid, byte[] len) {
        return -1;
    }

    public int Mini_sim_iccid_write_cmcc(byte[] data, byte size) {
        return -1;
    }

    public int Mini_sim_imsi_get_cmcc(byte[] data, byte[] size) {
        return -1;
    }

    public int Mini_sim_imsi_write_cmcc(byte[] data, byte size) {
        return -1;
    }

    public int Mini_sim_smsc_get_cmcc(byte[] data, byte[] size) {
        return -1;
    }

    public int Mini_sim_smsc_write_cmcc(byte[] data, byte size) {
        return -1;
    }

    public int Mini_sim_seqno_get_cmcc(byte[] oseqno, byte[] seqnolen) {
        return -1;
    }

    public int Mini_sim_write_cmcc_4g(byte[] savebuf, short savelen, byte[] sendbuf, short[] bodylen) {
        return -1;
    }
}
