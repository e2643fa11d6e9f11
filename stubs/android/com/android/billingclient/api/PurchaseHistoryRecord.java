// Stand-in for Play Billing 2.x PurchaseHistoryRecord (com.android.billingclient.api): a past
// purchase as the JSON and signature the store gave for it.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
