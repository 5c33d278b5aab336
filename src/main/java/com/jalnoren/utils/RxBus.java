/*
 * Process-wide event bus on RxJava 1: each register call makes a new PublishSubject under a tag,
 * post pushes a value into every subject of that tag, and unregister drops one subject, then drops
 * the tag once its list is empty.
 */
package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 按标签分发事件（RxJava 1）
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * clazz only fixes the generic type; nothing checks posted values against it.
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // onNext runs on the posting thread, and a PublishSubject delivers only to observers
            // already subscribed, so values posted earlier are not replayed.
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
