/*
 * Callback with one no-argument finish method, signalling completion only.
 */
package com.lannera.uniapp.common.api;

public interface PublicCallback {
    public void finish();
}
