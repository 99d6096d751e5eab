/*
 * Names the device kinds whose on/off flags RpcClient keeps, indexed by ordinal.
 */
package pax.util;

enum DeviceType {

	baseSystem,
	computing,
	fileOperate,
	icc,
	keyboard,
	magic,
	modem,
	ped,
	picc,
	port,
	scanner,
	printer;

}
