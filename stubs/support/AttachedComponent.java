package support;

/** Stand-in for a support-library component MainActivity keeps a field for; nothing else uses it. */
public final class AttachedComponent {
}
