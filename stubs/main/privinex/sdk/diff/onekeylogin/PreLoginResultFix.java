/* Stand-in for the carrier one-key sign-in service (not available here): pre-login and login report failure, so the app falls back to its own login page. */
package privinex.sdk.diff.onekeylogin;

public class PreLoginResultFix {
    public String securityPhone;
    public UiElement uiElement;

    public static class UiElement {
        public String privacyName;
        public String privacyUrl;
    }
}
