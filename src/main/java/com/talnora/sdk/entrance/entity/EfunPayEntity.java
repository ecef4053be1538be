/*
 * Holds one purchase request: the buyer (user, server, role), the product, a remark, and the
 * callback that receives the result. Every field is set once by the constructor. toBundle copies
 * the seven strings into a Bundle under keys that match the field names. The callback is left out
 * of the bundle, so callers get it separately through getPayCallBack.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;

public class EfunPayEntity {
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String remark;
    private final String productId;
    private final EfunPayCallBack payCallBack;

    public EfunPayEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark, String productId, EfunPayCallBack payCallBack) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
        this.productId = productId;
        this.payCallBack = payCallBack;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }

    /**
     * The order: the product and who buys it.
     */
    public Bundle toBundle() {
        // Each call builds a new Bundle, so a change to one returned bundle does not show up in
        // the next one.
        Bundle order = new Bundle();
        // Null values are stored as they are, because putString accepts null.
        order.putString("userId", userId);
        order.putString("serverCode", serverCode);
        order.putString("roleId", roleId);
        order.putString("roleName", roleName);
        order.putString("roleLevel", roleLevel);
        order.putString("remark", remark);
        order.putString("productId", productId);
        return order;
    }
}
