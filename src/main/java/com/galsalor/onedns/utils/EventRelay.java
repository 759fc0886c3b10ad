package com.galsalor.onedns.utils;

/**
 * emit and getStream share the one subject made in the constructor.
 */
public class EventRelay {
    private io.reactivex.subjects.PublishSubject<Object> subject;

    public EventRelay() {
        subject = io.reactivex.subjects.PublishSubject.create();
    }

    public io.reactivex.Observable<Object> getStream() {
        return subject;
    }

    public void emit(Object event) {
        subject.onNext(event);
    }
}
