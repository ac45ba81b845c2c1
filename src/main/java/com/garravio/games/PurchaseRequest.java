/*
 * Immutable description of one purchase, passed to CuckooGames.purchase. It is made only through
 * the nested Build class, whose constructor takes the product id and whose setters chain. build
 * copies the builder's current values, so one builder can produce several requests, and later
 * setter calls don't change requests already built. Fields never set stay null, except the SKU
 * type, which defaults to INAPP.
 */
package com.garravio.games;

@SuppressWarnings("WeakerAccess")
public final class PurchaseRequest {

  /**
   * Chooses between a one-time product and a subscription; each constant keeps a lowercase string
   * form.
   */
  public enum SkuType {
    INAPP("inapp"),
    SUBS("subs");

    private final String name;

    SkuType(String name) {
      this.name = name;
    }
  }

  private final SkuType skuType;
  private final String productId;
  private final String productName;
  private final String orderId;
  private final String roleId;
  private final String serverId;
  private final String serverName;
  private final String payCallbackUrl;
  private final String payload;


  private PurchaseRequest(Build builder) {
    skuType = builder.skuType;
    productId = builder.productId;
    productName = builder.productName;
    orderId = builder.orderId;
    roleId = builder.roleId;
    serverId = builder.serverId;
    serverName = builder.serverName;
    payCallbackUrl = builder.payCallbackUrl;
    payload = builder.payload;
  }


  public String getOrderId() {
    return orderId;
  }


  public String getPayCallbackUrl() {
    return payCallbackUrl;
  }


  public String getPayload() {
    return payload;
  }


  public String getProductId() {
    return productId;
  }


  public String getProductName() {
    return productName;
  }


  public String getRoleId() {
    return roleId;
  }


  public String getServerId() {
    return serverId;
  }


  public String getServerName() {
    return serverName;
  }


  public SkuType getSkuType() {
    return skuType;
  }

  /**
   * Mutable builder in which only productId is final. No setter validates its argument, so null or
   * empty values pass straight through to the request.
   */
  public static final class Build {

    private SkuType skuType;
    private final String productId;
    private String productName;
    private String orderId;
    private String roleId;
    private String serverId;
    private String serverName;
    private String payCallbackUrl;
    private String payload;

    public Build(String productId) {
      this.productId = productId;
      // New builders default to INAPP; setSkuType(SUBS) switches to a subscription, and passing
      // null leaves the type null.
      this.skuType = SkuType.INAPP;
    }


    public PurchaseRequest build() {
      return new PurchaseRequest(this);
    }


    public Build setOrderId(String orderId) {
      this.orderId = orderId;
      return this;
    }


    public Build setPayCallbackUrl(String payCallbackUrl) {
      this.payCallbackUrl = payCallbackUrl;
      return this;
    }


    public Build setPayload(String payload) {
      this.payload = payload;
      return this;
    }


    public Build setProductName(String productName) {
      this.productName = productName;
      return this;
    }


    public Build setRoleId(String roleId) {
      this.roleId = roleId;
      return this;
    }


    public Build setServerId(String serverId) {
      this.serverId = serverId;
      return this;
    }


    public Build setServerName(String serverName) {
      this.serverName = serverName;
      return this;
    }

    public Build setSkuType(SkuType skuType) {
      this.skuType = skuType;
      return this;
    }
  }
}
