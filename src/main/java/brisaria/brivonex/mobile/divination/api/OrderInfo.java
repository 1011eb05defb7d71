/*
 * Serializable holder for an order's master id, status and order id; being Serializable lets an
 * order be stored as an intent extra.
 */
package brisaria.brivonex.mobile.divination.api;

import java.io.Serializable;

/**
 * 功能描述：订单信息实体类
 */
public final class OrderInfo implements Serializable{

    private String masterId;

    private String status;

    private String orderId;

    public final String getMasterId() {
        return masterId;
    }

    public final void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
