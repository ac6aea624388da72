package unnamed;

/**
 * Stand-in for the SDK's hand-over target: there is no other app to hand over to.
 */
final class InvokeTarget {
    String getTarget() {
        return null;
    }
}
