/*
 * Item callback with three untyped Object arguments that each receiver must cast.
 */
package com.lannera.uniapp.common.api;

public interface ItemCallback {
    public void itemCallback(Object position, Object type, Object message);
}
