package com.melvera.card.reader;

import com.f.a.a.v;

/**
 * 读取卡片的接口类
 */
public interface CardReader {

    /**
     * 读取卡的序列号。
     * @return 卡的序列号
     */
    v<String> readCardSn();

    /**
     * 读取到ICCID
     * @return ICCID数据，十六进制字符串形式
     */
    v<String> readIccid();

    /**
     * 将十六进制字符串通过读卡器写入卡上。
     * @return 是否写入成功
     */
    v<String> writeCard(String hexData);

    /**
     * 释放读卡器
     */
    void release();
}
