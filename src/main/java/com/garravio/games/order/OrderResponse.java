/*
 * Gson maps the serialized JSON keys onto these fields. isSuccess is true only when status equals
 * 1; any other status, including the default 0 when the field is absent, counts as failure.
 */
package com.garravio.games.order;

import com.google.gson.annotations.SerializedName;

public final class OrderResponse {

    @SerializedName("trade_sn")
    private String tradeSn;

    @SerializedName("status")
    private int status;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("url")
    private String url;

    public final String getTradeSn() {
        return tradeSn;
    }

    public final boolean isSuccess() {
        return status == 1;
    }

    public final String getUrl() {
        return url;
    }

    public final String getProductId() {
        return productId;
    }
}
