/*
 * Declares a callback that receives an error message as text.
 */
package com.zalbetia.android;

public interface IErrorInOperation
{
    void onMessageError(String message);
}
