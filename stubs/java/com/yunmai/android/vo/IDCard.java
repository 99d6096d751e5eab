// Stands in for the old ID-card OCR SDK's result bean (com.yunmai.android.vo.IDCard), which no
// registry serves: the recognition status (1 = recognised) and the text read off the card. A bean
// (no-arg constructor, getters and setters) because the app also passes it on as JSON.
package com.yunmai.android.vo;

public class IDCard {
    private int recogStatus;
    private String cardNo;
    private String name;
    private String period;

    public int getRecogStatus() { return recogStatus; }
    public void setRecogStatus(int recogStatus) { this.recogStatus = recogStatus; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
}
