package com.nordenex.biss.callback;

/**
 * Reply of a card text edit; only the code is read.
 * Gson fills the fields by their JSON names.
 */
public class EditCardBaseInfoCallback {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
