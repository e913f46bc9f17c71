/*
 * Builds the pay-success text sent to the game: a JSON array with one entry per paid order, its
 * order id and, where there is one, the store's purchase data.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GalaPayCallBackJson {
    public static String Create(List<String> orderIds, List<String> purchaseData) {
        return build(orderIds, purchaseData);
    }

    public static String CreateWithJSONObject(List<String> orderIds, List<JSONObject> purchaseData) {
        return build(orderIds, purchaseData);
    }

    private static String build(List<String> orderIds, List<?> purchaseData) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < orderIds.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("orderId", orderIds.get(i));
                if (purchaseData != null && i < purchaseData.size()) {
                    item.put("purchaseData", purchaseData.get(i));
                }
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
