/*
 * Event bus keyed by string tag. Each register or autoUnRegister call creates its own serialized
 * PublishSubject and appends it to the tag's list, and post pushes the event to every subject in
 * that list. Subscribers only receive events of their requested class, and events posted before
 * subscribing, or to a tag nobody registered, are dropped.
 */
package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 按 tag 分发的事件总线（RxJava 1）
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final ConcurrentHashMap<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * 注册后一直有效
     */
    public <T> Observable<T> register(String tag, Class<T> clazz) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        // Calling putIfAbsent before get keeps a single list per tag even when two threads
        // register the same tag at once.
        subjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
        subjects.get(tag).add(subject);
        return subject.ofType(clazz);
    }

    /**
     * 订阅取消时自动注销
     */
    public <T> Observable<T> autoUnRegister(String tag, Class<T> clazz) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        subjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
        final List<Subject<Object, Object>> list = subjects.get(tag);
        list.add(subject);
        // Unsubscribing removes only this subject, so other subscribers on the tag keep receiving
        // events.
        return subject.ofType(clazz).doOnUnsubscribe(() -> list.remove(subject));
    }

    public void post(String tag, Object event) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Subject<Object, Object> subject : list) {
            subject.onNext(event);
        }
    }
}
