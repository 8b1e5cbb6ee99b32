package com.ixvera.parkouruser.bean;

//通用返回  code / msg / data
public class Register_Bean {

    private int code;
    private String msg;
    /**
     * data is a plain string here, unlike the object or list in other replies.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
