/*
 * Wraps an RxJava Observable behind the Task interface. map, observeOn and delay each build a new
 * TaskImpl around a derived observable instead of changing this one, so calls can be chained.
 * start subscribes through TaskDisposableImpl and routes completion back to this task's
 * onCompleted. Every operation returns null when no observable is set.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.TaskFunc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

class TaskImpl<T> extends Task<T> {

    /**
     * Stays null until set by the constructor or setObservable.
     */
    private Observable<T> observable;

    public TaskImpl() {
    }

    public TaskImpl(Observable<T> observable) {
        setObservable(observable);
    }

    public void setObservable(Observable<T> observable) {
        this.observable = observable;
    }

    @Override
    public <R> Task<R> map(final TaskFunc<T, R> func) {
        // A null function also gives null rather than a task.
        if (observable == null || func == null) {
            return null;
        }
        return new TaskImpl<>(observable.map(new Func1<T, R>() {
            @Override
            public R call(T t) {
                return func.call(t);
            }
        }));
    }

    @Override
    public Task<T> observeOn(int threadKey) {
        if (observable == null) {
            return null;
        }
        Scheduler scheduler = ThreadHelper.getScheduler(threadKey);
        // A thread key with no scheduler causes no thread switch, and this same instance is
        // returned.
        if (scheduler == null) {
            return TaskImpl.this;
        }
        return new TaskImpl<>(observable.observeOn(scheduler));
    }

    @Override
    public Task<T> delay(long delayTime, TimeUnit unit) {
        if (observable == null) {
            return null;
        }
        return new TaskImpl<>(observable.delay(delayTime, unit));
    }

    @Override
    public TaskDisposable start() {
        return subscribe();
    }

    private TaskDisposable subscribe() {
        if (observable == null) {
            return null;
        }
        // The anonymous subclass forwards its completion callback to this task's onCompleted, so
        // subclasses of TaskImpl can react to it.
        return new TaskDisposableImpl<T>(observable) {
            @Override
            protected void onCompleted() {
                TaskImpl.this.onCompleted();
            }
        };
    }

    /**
     * Does nothing here; subclasses override it to act when the subscription made by start
     * completes.
     */
    protected void onCompleted() {

    }
}
