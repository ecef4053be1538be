/*
 * Holds the player who opens the platform: user, server, role, VIP value and a remark, all set
 * once by the constructor. toBundle copies the six strings into a new Bundle under keys that match
 * the field names. The class has no getters, so the bundle is the only way its values leave it.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

public class EfunPlatformEntity {
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String vip;
    private final String remark;

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String vip, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.vip = vip;
        this.remark = remark;
    }

    /**
     * Who opens the platform: the user, server and role.
     */
    public Bundle toBundle() {
        // A new Bundle is built on each call, and null strings are stored as null.
        Bundle player = new Bundle();
        player.putString("userId", userId);
        player.putString("serverCode", serverCode);
        player.putString("roleId", roleId);
        player.putString("roleName", roleName);
        player.putString("vip", vip);
        player.putString("remark", remark);
        return player;
    }
}
