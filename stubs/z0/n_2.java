package z0;

/** Stand-in for WorkManager's worker result. */
public final class n_2 {
}
