package com.valdevik.library.data;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on a serialized PublishSubject: subscribers get only events posted after
 * they subscribed, filtered by type.
 */
public class RxBus {
    /**
     * volatile makes the double-checked creation hand other threads a fully built RxBus.
     */
    private static volatile RxBus sDefault;
    /**
     * Serializing the subject lets post be called from several threads at once.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        // With no subscriber the event is dropped, and it is never replayed.
        mBus.onNext(event);
    }

    /**
     * Events of the given type (or its subtypes) posted from now on.
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
