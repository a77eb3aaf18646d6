package com.lannera.uniapp.common.listener;

/**
 * A single int result is passed back; its meaning is set by each caller.
 */
public interface CommonCallback {
    public void returnResult(int result);
}
