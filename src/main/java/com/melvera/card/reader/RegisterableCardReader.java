package com.melvera.card.reader;

/**
 * 可注册的读卡器。
 */
public interface RegisterableCardReader extends CardReader {

    /**
     * 注册读取卡。
     * @param bluetoothName 蓝牙名称
     * @return 是否注册成功
     */
    boolean registerCard(String bluetoothName);
}
