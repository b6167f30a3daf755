package com.symenia.iap;

// Data class for Json to Object parsing/mapping
public class ProductGO {
    public long price_amount_micros;
    public String price_currency_code;
    public String price;
    public String title;
    public String description;
    public String type;
    public String productId;
}
