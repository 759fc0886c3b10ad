/*
 * Simple event bus over a PublishSubject. emit pushes any object to getStream subscribers, who
 * only see events emitted after they subscribe.
 */
package com.galsalor.onedns.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class EventRelay {
    private PublishSubject<Object> subject;

    public EventRelay() {
        subject = PublishSubject.create();
    }

    public Observable<Object> getStream() {
        return subject;
    }

    public void emit(Object event) {
        subject.onNext(event);
    }
}
