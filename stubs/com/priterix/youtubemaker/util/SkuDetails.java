// Stands in for the billing helper's product details; only the price text is kept.
package com.priterix.youtubemaker.util;

public class SkuDetails {
    String mPrice;

    public SkuDetails(String price) { mPrice = price; }

    public String getPrice() { return mPrice; }
}
