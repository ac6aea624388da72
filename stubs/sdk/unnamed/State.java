package unnamed;

/**
 * Stand-in for the SDK's mode state.
 */
final class State {
    static int mode;
}
