/*
 * Holds the five strings of one purchasable item, read from the billing library's SkuDetails, for
 * one list row. The constructor sets every field once, and nothing changes them afterwards.
 */
package com.welravik.billing;

/**
 * One row of the purchase list, taken from a SkuDetails.
 */
public class SkuRowData {

    private String sku, title, price, description, type;

    public SkuRowData(String sku, String title, String price, String description, String type) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getBillingType() {
        return type;
    }

    @Override
    public String toString() {
        // For logging. The description is left out of this text, while the other four fields
        // appear.
        return "SkuRowData{sku=" + sku + ", title=" + title + ", price=" + price + ", type=" + type + "}";
    }
}
