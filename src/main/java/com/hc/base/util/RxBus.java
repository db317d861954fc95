/*
 * Keeps one process-wide map from each tag to its subjects. register adds a fresh PublishSubject
 * and returns it, post delivers to every subject under the tag, and unregister removes one and
 * completes it. An event posted before register is not replayed later.
 */
package com.hc.base.util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-addressed event bus: post(tag, event) reaches every observable registered under the same
 * tag (the screens use their simple class names) until it is unregistered.
 */
public class RxBus {
    private static volatile RxBus instance;
    private final ConcurrentHashMap<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking; the volatile field makes the new instance visible to other
        // threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // If two threads register the same tag at once, putIfAbsent makes both use whichever
            // list was stored first.
            List<Subject> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        // Serialized, so onNext calls from several threads reach subscribers one at a time.
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Pass the exact observable register returned; completing it ends that subscriber's
            // stream.
            list.remove(observable);
            if (observable instanceof Subject) {
                ((Subject) observable).onComplete();
            }
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // The copy-on-write list iterates over a snapshot, so unregistering during a post
            // neither throws nor skips anyone.
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
