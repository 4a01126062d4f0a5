package androidx.work;

import java.util.concurrent.CompletableFuture;

import z0.n_2;

/** Stand-in for WorkManager's worker: doWork's result or error lands in m. */
public abstract class Worker {
    public final Result m = new Result();

    public abstract n_2 doWork();

    public static final class Result extends CompletableFuture<n_2> {
        public void j(n_2 result) {
            complete(result);
        }

        public void k(Throwable error) {
            completeExceptionally(error);
        }
    }
}
