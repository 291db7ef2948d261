/*
 * Forwards uncaught exceptions to the default handler that existed when this object was built. If
 * there was none, the exception is ignored.
 */
package com.privotra.firebase;

public class ErrorCatching implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler oldHandler;

    public ErrorCatching() {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if(oldHandler != null)
            oldHandler.uncaughtException(t,e);
    }

}
