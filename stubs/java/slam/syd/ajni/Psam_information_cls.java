// Stands in for slam.syd.ajni.Psam_information_cls of the SYD terminal library (shipped with the
// terminal, served by no registry): the PSAM's stored settings and user data, filled by the device
// calls (ProUnpack.Unpack0042 / Unpack0046 give the field sizes).
package slam.syd.ajni;

public class Psam_information_cls {
    public byte type;
    public byte[] FSK_tel = new byte[21];
    public byte[] FSK_tel_bak = new byte[21];
    public byte[] apn = new byte[31];
    public byte[] user = new byte[31];
    public byte[] password = new byte[31];
    public byte[] SMSC = new byte[21];
    public byte[] SMSC_bak = new byte[21];
    public byte[] master_ip = new byte[4];
    public short master_sendport;
    public short master_recvport;
    public byte[] master_ip_bak = new byte[4];
    public short master_sendport_bak;
    public short master_recvport_bak;
    public byte[] upgrade_ip = new byte[4];
    public short upgrade_sendport;
    public short upgrade_recvport;
    public byte[] upgrade_ipbak = new byte[4];
    public short upgrade_sendport_bak;
    public short upgrade_recvport_bak;
    public byte[] binding_no = new byte[21];
    public byte[] service_id = new byte[16];
    public byte[] service_addr = new byte[256];
    public byte[] agent_name = new byte[31];
    public byte[] service_name = new byte[51];
    public byte[] service_tel = new byte[21];
    public byte[] user_tel = new byte[21];
    public byte[] user_addr = new byte[256];
}
