package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the host's protocol event handler: a Handler whose methods marked
 * {@code @MessageHandler(message = n)} receive the event of message number n (dispatched through
 * YYHandlerMgr), called on this handler's looper.
 */
public class YYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
    }

    /** Whether some method of this handler takes message number what. */
    boolean canHandle(int what) {
        return find(what) != null;
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = find(msg.what);
        if (method == null) {
            return;
        }
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 0) {
                method.invoke(this);
            } else {
                method.invoke(this, msg.obj);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    private Method find(int what) {
        for (Class<?> c = getClass(); c != null && c != YYHandler.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MessageHandler mark = m.getAnnotation(MessageHandler.class);
                if (mark != null && mark.message() == what) {
                    return m;
                }
            }
        }
        return null;
    }
}
