package unnamed;

/**
 * Stand-in for the SDK's hand-over to another app; only reports the target.
 */
final class InvokeTask implements Runnable {
    private String target;

    InvokeTask(String target) {
        this.target = target;
    }

    public void run() {
        System.out.println("Stand-in SDK: no app to hand over to: " + target);
    }
}
