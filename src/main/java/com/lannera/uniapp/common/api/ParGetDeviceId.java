/*
 * Result callback: success carries a data string, fail a message.
 */
package com.lannera.uniapp.common.api;

public interface ParGetDeviceId {
    public void success(String dataString);

    public void fail(String message);
}
