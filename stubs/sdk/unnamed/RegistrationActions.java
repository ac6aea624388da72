package unnamed;

/**
 * Stand-in for the SDK's sign-in actions: the sign-in is refused and the app goes on as after
 * "Remind later".
 */
final class RegistrationActions {
    private RegistrationCanvas canvas;

    RegistrationActions(RegistrationCanvas canvas) {
        this.canvas = canvas;
    }

    void register(boolean newAccount) {
        canvas.loginWith(newAccount, "", "");
        AdEngine.navigateAway();
    }
}
