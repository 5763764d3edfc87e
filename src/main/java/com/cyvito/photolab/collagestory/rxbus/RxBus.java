package com.cyvito.photolab.collagestory.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Hands every object sent to all current subscribers, on the sender's thread.
 */
public class RxBus {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only objects sent after it
     * subscribes.
     */
    private final PublishSubject<Object> bus = PublishSubject.create();

    public void send(Object o) {
        bus.onNext(o);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
