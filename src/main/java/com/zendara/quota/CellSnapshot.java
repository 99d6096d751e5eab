package com.zendara.quota;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * The identity of one serving cell: network type (1 GSM, 2 CDMA, 0 none), mcc, mnc, area and
 * cell id. A CDMA cell gives its system id as mnc, network id as lac and base station id as cell
 * id; a CellLocation carries no mcc, so it stays -1 (and so does any field it does not give).
 */
public final class CellSnapshot {
	int networkType = 0;
	int mcc = -1;
	int mnc = -1;
	int lac = -1;
	int cellId = -1;

	protected CellSnapshot(CellLocation location) {
		if (location instanceof GsmCellLocation) {
			GsmCellLocation gsm = (GsmCellLocation) location;
			networkType = 1;
			lac = gsm.getLac();
			cellId = gsm.getCid();
		} else if (location instanceof CdmaCellLocation) {
			CdmaCellLocation cdma = (CdmaCellLocation) location;
			networkType = 2;
			mnc = cdma.getSystemId();
			lac = cdma.getNetworkId();
			cellId = cdma.getBaseStationId();
		}
	}
}
