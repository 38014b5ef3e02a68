/*
 * Request body for reporting a purchase, serialized under the SerializedName keys below. Each
 * constructor fills packageName from DeviceInfo and sets a growing subset of the other fields.
 */
package com.melritec.nwdn.pages.purchase;

import com.melritec.nwdn.device.DeviceInfo;
import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class PurchaseDataParam extends BaseRequestParams {


    @SerializedName("orderId")
    private String orderId;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("productId")
    private String productId;

    @SerializedName("purchaseToken")
    private String purchaseToken;

    @SerializedName("price")
    private String price;

    @SerializedName("pay_type")
    private String pay_type;

    /**
     * Fields the chosen constructor does not set stay null, and Gson leaves null fields out of its
     * output by default.
     */
    public PurchaseDataParam(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = DeviceInfo.getPackageName();
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public PurchaseDataParam(String orderId, String productId, String purchaseToken, String price) {
        this.orderId = orderId;
        this.packageName = DeviceInfo.getPackageName();
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.price = price;
    }


    /**
     * This is the only constructor that sets pay_type.
     */
    public PurchaseDataParam(String orderId, String productId, String purchaseToken, String price, String pay_type) {
        this.orderId = orderId;
        this.packageName = DeviceInfo.getPackageName();
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.price = price;
        this.pay_type = pay_type;
    }
}
