/*
 * Generic envelope that Gson fills from each backend answer. The type of the payload comes from
 * the caller's callback.
 */
package com.garribex.fqhjk.bean;

/**
 * Every answer of the backend: code 0 is success, otherwise message says why.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    /**
     * Sets only data, so code stays 0 and message stays null unless they are parsed.
     */
    public BaseBean(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
