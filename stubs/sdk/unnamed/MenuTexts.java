package unnamed;

/**
 * Stand-in for the SDK's texts of the sign-in prompt.
 */
final class MenuTexts {
    static String[] buttonLabels = {"Create An Account for free", "Login with Facebook", "Remind later"};
    static String[] hintLines = {"Sign up for a free account", "or sign in with Facebook", " "};
}
