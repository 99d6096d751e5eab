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
		copy(from.FSK_tel, to.FSK_tel);
		copy(from.FSK_tel_bak, to.FSK_tel_bak);
		copy(from.apn, to.apn);
		copy(from.user, to.user);
		copy(from.password, to.password);
		copy(from.SMSC, to.SMSC);
		copy(from.SMSC_bak, to.SMSC_bak);
		copy(from.master_ip, to.master_ip);
		to.master_sendport = from.master_sendport;
		to.master_recvport = from.master_recvport;
		copy(from.master_ip_bak, to.master_ip_bak);
		to.master_sendport_bak = from.master_sendport_bak;
		to.master_recvport_bak = from.master_recvport_bak;
		copy(from.upgrade_ip, to.upgrade_ip);
		to.upgrade_sendport = from.upgrade_sendport;
		to.upgrade_recvport = from.upgrade_recvport;
		copy(from.upgrade_ipbak, to.upgrade_ipbak);
		to.upgrade_sendport_bak = from.upgrade_sendport_bak;
		to.upgrade_recvport_bak = from.upgrade_recvport_bak;
		copy(from.binding_no, to.binding_no);
		copy(from.service_id, to.service_id);
		copy(from.service_addr, to.service_addr);
		copy(from.agent_name, to.agent_name);
		copy(from.service_name, to.service_name);
		copy(from.service_tel, to.service_tel);
		copy(from.user_tel, to.user_tel);
		copy(from.user_addr, to.user_addr);
	}

	/** Copies as much of from as fits into to. */
	private static void copy(byte[] from, byte[] to) {
		System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
	}
}
