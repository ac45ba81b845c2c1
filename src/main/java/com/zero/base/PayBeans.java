/*
 * Plain purchase bean whose constructor also records the new instance in a static field. getBean
 * therefore returns the most recently built instance, even before its setters run.
 */
package com.zero.base;

/**
 * A purchase the game asks for. getBean() is the one the game made last, null before any.
 */
public class PayBeans {

    private static PayBeans bean;

    private String productId;
    private String productName;
    private String orderId;

    public PayBeans() {
        // Each new PayBeans replaces the previous one for every getBean caller.
        bean = this;
    }

    public static PayBeans getBean() {
        return bean;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
