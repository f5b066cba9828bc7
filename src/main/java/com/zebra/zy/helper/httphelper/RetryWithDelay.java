/*
 * A retryWhen handler for RxJava Observables that resubscribes after a fixed delay until a retry
 * limit is reached, then lets the error through.
 */
package com.zebra.zy.helper.httphelper;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlableprinter.EventMessage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset, so one instance counts errors across all the sequences it is attached to.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                AppLog.wtf(throwable);
                // With maxRetries 3, errors one and two wait retryDelayMillis and retry, error
                // three posts the 1055 event and still retries, and error four is passed on; with
                // maxRetries 0 the first error is passed on with no event.
                if (++retryCount <= maxRetries) {
                    // When this Observable calls onNext, the original Observable will be retried
                    // (i.e. re-subscribed)
                    // 最后一次重试时发送请求失败事件
                    if (retryCount == maxRetries) {
                        EventBus.getDefault().post(new EventMessage(1055));
                    }
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });
    }
}
