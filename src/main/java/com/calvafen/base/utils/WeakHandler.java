/*
 * Delivers messages on the main thread to an IHandler that it holds weakly. Once that target is
 * collected, messages still in the queue are dropped without notice.
 */
package com.calvafen.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-looper Handler that holds its IHandler weakly, so a pending message keeps no view alive. */
public class WeakHandler extends Handler {
    /**
     * The owner must keep its own strong reference to the IHandler, or handling can stop early.
     */
    private final WeakReference<IHandler> handler;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler target = handler.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
