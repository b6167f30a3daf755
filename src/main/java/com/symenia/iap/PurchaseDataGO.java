package com.symenia.iap;

// Data class for Json to Object parsing/mapping of a purchase
public class PurchaseDataGO {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String developerPayload;
    public String purchaseToken;
}
