package com.talnora.platform.login.comm.bean;

/**
 * The result of one login: the server's code ("1000" a known user, "1006" a new one), the user id,
 * the server's sign and timestamp, the platform's own user id and the request type of the login.
 */
public class LoginParameters {
    private final String code;
    private final String userId;
    private final String sign;
    private final long timestamp;
    private final String thirdPlateId;
    private final int loginType;

    public LoginParameters(String code, String userId, String sign, long timestamp, String thirdPlateId, int loginType) {
        this.code = code;
        this.userId = userId;
        this.sign = sign;
        this.timestamp = timestamp;
        this.thirdPlateId = thirdPlateId;
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public int getLoginType() {
        return loginType;
    }
}
