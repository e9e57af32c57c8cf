/* Stand-in for the carrier one-key sign-in service (not available here): pre-login and login report failure, so the app falls back to its own login page. */
package privinex.sdk.diff.onekeylogin;

public class LoginResultFix {
    public String opToken;
    public String operator;
    public String token;
}
