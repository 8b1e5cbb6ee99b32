package com.ixvera.parkouruser.bean;

//发送验证码  code 为结果码，data 为验证码
public class MobileVerify_Bean {

    /**
     * code is read as an int; any result code outside the int range fails to parse.
     */
    private int code;
    /**
     * Held as an int, so the verification code is numeric; compare it as a number, not as a
     * string.
     */
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
