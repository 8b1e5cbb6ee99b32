package com.ixvera.parkouruser.bean;

//忘记密码
public class WJMiMa_Bean {

    private int code;
    /**
     * This reply has only code and msg, with no data.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
