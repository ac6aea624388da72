package unnamed;

/**
 * Stand-in for the SDK's hub state.
 */
final class Hub {
    static int screenState;
}
