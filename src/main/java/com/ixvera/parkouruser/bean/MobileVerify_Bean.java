package com.ixvera.parkouruser.bean;

//发送验证码  data 为验证码
public class MobileVerify_Bean {

    private int data;

    public int getData() {
        return data;
    }
}
