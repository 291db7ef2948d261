/*
 * Callbacks receiving either the install referrer string or a failure message.
 */
package com.zalbetia.android;

public interface IReferrerClient
{
    void onConnection(String message);
    void onServiceUnavailable(String message);
    void onNotSupported(String message);
}
