/*
 * Callback interface that passes one string back to its caller.
 */
package com.soltevio.wanzhongyixin.dialog;

public interface DataCallbackListener {
    void callback(String data);
}
