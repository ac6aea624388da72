package unnamed;

/**
 * Stand-in for the SDK's session: there is no account service, so every sign-in is refused.
 */
public final class Session {
    /** The paid state: false, as the billing stand-in never takes a payment; only a test sets it. */
    public static boolean adsDisabled = false;
    /** Whether the free apps page and the remove-ads purchase are offered; a test may change them. */
    public static boolean freeAppsOffered = true;
    public static boolean removeAdsOffered = true;
    static int loginState = 0;
    static boolean sessionReady = false;

    static void loginWith(boolean flag, String user, String password) {
        System.out.println("Stand-in SDK: sign-in refused");
    }

    static void refreshSession() {
        sessionReady = loginState != 0;
    }
}
