// Stands in for the billing helper's inventory: SKU details and purchases, keyed by SKU.
package com.priterix.youtubemaker.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    public Map<String, SkuDetails> mSkuMap = new HashMap<>();
    public Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }
    public boolean hasDetails(String sku) { return mSkuMap.containsKey(sku); }
    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }
    public List<Purchase> getAllPurchases() { return new ArrayList<>(mPurchaseMap.values()); }
}
