package com.ixvera.parkouruser.utils;

/**
 * EventBus event carrying one message, e.g. "tuichu" on logout.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    /**
     * May be null, because the constructor does not check its argument.
     */
    public String getMessage() {
        return message;
    }
}
