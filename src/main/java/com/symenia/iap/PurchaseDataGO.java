package com.symenia.iap;

// Data class for Json to Object parsing/mapping of a purchase
public class PurchaseDataGO {
    public String productId;
    public String developerPayload;
    public String purchaseToken;
}
