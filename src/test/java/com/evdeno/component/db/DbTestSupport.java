package com.evdeno.component.db;

import com.evdeno.component.db.base.BaseDataListener;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Room refuses the main (test) thread: DAO calls run on a worker, service answers are awaited. */
final class DbTestSupport {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    static <T> T bg(Callable<T> call) throws Exception {
        return WORKER.submit(call).get(10, TimeUnit.SECONDS);
    }

    static void bgRun(Runnable run) throws Exception {
        WORKER.submit(run).get(10, TimeUnit.SECONDS);
    }

    /** Calls a service query the way a screen does and returns what its listener was given. */
    @SuppressWarnings("unchecked")
    static <T> T[] answer(java.util.function.Consumer<BaseDataListener<T>> query) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object[]> got = new AtomicReference<>();
        query.accept(t -> { got.set(t); done.countDown(); });
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("no answer from the service");
        return (T[]) got.get();
    }

    /** Saves run later on the services' pool: asks again until the screen's query sees them. */
    static <T> T[] eventually(java.util.function.Consumer<BaseDataListener<T>> query, java.util.function.Predicate<T[]> seen) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        T[] got = answer(query);
        while (!seen.test(got) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            got = answer(query);
        }
        return got;
    }

    private DbTestSupport() {
    }
}
