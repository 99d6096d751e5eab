package com.altenor.syd.sunnada.bluetooth;

import java.util.ArrayList;
import java.util.List;

import slam.syd.ajni.Psam_information_cls;

/**
 * State shared by the protocol classes: the identity (ATR) of the PSAM last read, whether its
 * information was fetched since, the cached information, and the queue of print frame kinds that
 * ProFinal fills and replays on print start.
 */
public class Def {
	public static boolean gProPsamVerifyOk = false;
	public static byte[] gProPsamID = null;
	public static Psam_information_cls gProPsamInfo = new Psam_information_cls();
	public static List<String> gProPrintList = new ArrayList<String>();

	/** Copies every field of from into to. */
	public static void copyPsamInfo(Psam_information_cls from, Psam_information_cls to) {
		to.type = from.type;
		System.arraycopy(from.FSK_tel, 0, to.FSK_tel, 0, Math.min(from.FSK_tel.length, to.FSK_tel.length));
		System.arraycopy(from.FSK_tel_bak, 0, to.FSK_tel_bak, 0, Math.min(from.FSK_tel_bak.length, to.FSK_tel_bak.length));
		System.arraycopy(from.apn, 0, to.apn, 0, Math.min(from.apn.length, to.apn.length));
		System.arraycopy(from.user, 0, to.user, 0, Math.min(from.user.length, to.user.length));
		System.arraycopy(from.password, 0, to.password, 0, Math.min(from.password.length, to.password.length));
		System.arraycopy(from.SMSC, 0, to.SMSC, 0, Math.min(from.SMSC.length, to.SMSC.length));
		System.arraycopy(from.SMSC_bak, 0, to.SMSC_bak, 0, Math.min(from.SMSC_bak.length, to.SMSC_bak.length));
		System.arraycopy(from.master_ip, 0, to.master_ip, 0, Math.min(from.master_ip.length, to.master_ip.length));
		to.master_sendport = from.master_sendport;
		to.master_recvport = from.master_recvport;
		System.arraycopy(from.master_ip_bak, 0, to.master_ip_bak, 0, Math.min(from.master_ip_bak.length, to.master_ip_bak.length));
		to.master_sendport_bak = from.master_sendport_bak;
		to.master_recvport_bak = from.master_recvport_bak;
		System.arraycopy(from.upgrade_ip, 0, to.upgrade_ip, 0, Math.min(from.upgrade_ip.length, to.upgrade_ip.length));
		to.upgrade_sendport = from.upgrade_sendport;
		to.upgrade_recvport = from.upgrade_recvport;
		System.arraycopy(from.upgrade_ipbak, 0, to.upgrade_ipbak, 0, Math.min(from.upgrade_ipbak.length, to.upgrade_ipbak.length));
		to.upgrade_sendport_bak = from.upgrade_sendport_bak;
		to.upgrade_recvport_bak = from.upgrade_recvport_bak;
		System.arraycopy(from.binding_no, 0, to.binding_no, 0, Math.min(from.binding_no.length, to.binding_no.length));
		System.arraycopy(from.service_id, 0, to.service_id, 0, Math.min(from.service_id.length, to.service_id.length));
		System.arraycopy(from.service_addr, 0, to.service_addr, 0, Math.min(from.service_addr.length, to.service_addr.length));
		System.arraycopy(from.agent_name, 0, to.agent_name, 0, Math.min(from.agent_name.length, to.agent_name.length));
		System.arraycopy(from.service_name, 0, to.service_name, 0, Math.min(from.service_name.length, to.service_name.length));
		System.arraycopy(from.service_tel, 0, to.service_tel, 0, Math.min(from.service_tel.length, to.service_tel.length));
		System.arraycopy(from.user_tel, 0, to.user_tel, 0, Math.min(from.user_tel.length, to.user_tel.length));
		System.arraycopy(from.user_addr, 0, to.user_addr, 0, Math.min(from.user_addr.length, to.user_addr.length));
	}
}
