/*
 * Process-wide event bus: one PublishSubject receives every posted object, and toObservable hands
 * each subscriber only the events of a given type, delivered on the Android main thread. A
 * PublishSubject delivers only to subscribers present when post runs, so events posted earlier are
 * not replayed.
 */
package com.zebra.zy.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class RxBusHelper {

    private PublishSubject<Object> mSubject;

    public static RxBusHelper get() {
        return RxBusHolder.sInstance;
    }

    private RxBusHelper() {
        mSubject = PublishSubject.create();
    }

    public void post(Object o) {
        // Null events are dropped here and never reach the subject.
        if (o != null)
            mSubject.onNext(o);
    }

    /**
     * Subscription and disposal happen on the io scheduler, and each event is delivered on the
     * main thread.
     */
    public <T> Observable<T> toObservable(final Class<T> eventType) {
        return mSubject.filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                // Passes when the event is an instance of eventType or of a subclass of it. An
                // instance of a supertype of eventType is filtered out.
                return eventType.isInstance(o);
            }
        }).cast(eventType).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class RxBusHolder {
        /**
         * Created when RxBusHolder is first loaded, on the first get() call.
         */
        static RxBusHelper sInstance = new RxBusHelper();
    }

}
