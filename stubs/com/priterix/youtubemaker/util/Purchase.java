// Stands in for the billing helper's purchase record; only its SKU is kept.
package com.priterix.youtubemaker.util;

public class Purchase {
    String mSku;

    public Purchase(String sku) { mSku = sku; }

    public String getSku() { return mSku; }
}
