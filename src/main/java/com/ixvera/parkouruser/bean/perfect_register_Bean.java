package com.ixvera.parkouruser.bean;

//完善注册信息
public class perfect_register_Bean {

    /**
     * Only the result code is read; any other reply fields are ignored.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
