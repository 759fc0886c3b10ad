package com.galsalor.onedns.utils;

/**
 * emit and getStream share the one subject made in the constructor.
 */
public class EventRelay {
    private c.a.g.a_2<Object> subject;

    public EventRelay() {
        subject = c.a.g.a_2.j();
    }

    public c.a.a_2<Object> getStream() {
        return subject;
    }

    public void emit(Object event) {
        subject.d(event);
    }
}
