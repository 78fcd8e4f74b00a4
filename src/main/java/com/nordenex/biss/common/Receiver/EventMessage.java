/*
 * Event that JPushRec posts on EventBus; its text can only be set.
 */
package com.nordenex.biss.common.Receiver;

public class EventMessage {

    private String text;


    public void setText(String text) {
        this.text = text;
    }

}
