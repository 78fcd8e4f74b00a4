package com.nordenex.biss.base;

/**
 * Reply that carries only the outcome: code (200 on success) and msg.
 * Gson fills the fields by their JSON names.
 */
public class BaseCallback {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
