/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the order
 * handed to Payment.pay.
 */
package com.quicksdk.entity;

/**
 * Only cpOrderID and extrasParams have getters; toString prints all six fields, unset ones as null
 * or 0.
 */
public class OrderInfo {

    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private int count;
    private double amount;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + " goodsID=" + goodsID + " goodsName=" + goodsName
                + " count=" + count + " amount=" + amount + " extrasParams=" + extrasParams;
    }
}
