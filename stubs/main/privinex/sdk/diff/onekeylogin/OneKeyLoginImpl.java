/* Stand-in for the carrier one-key sign-in service (not available here): pre-login and login report failure, so the app falls back to its own login page. */
package privinex.sdk.diff.onekeylogin;

public class OneKeyLoginImpl {
    public interface Callback<T> {
        void onResult(boolean isSuccess, boolean isOneKeyLoginEnable, T data);
    }

    private static final OneKeyLoginImpl instance = new OneKeyLoginImpl();

    public static OneKeyLoginImpl getInstance() {
        return instance;
    }

    public void preLogin(Callback<PreLoginResultFix> callback) {
        callback.onResult(false, false, null);
    }

    public void login(Callback<LoginResultFix> callback) {
        callback.onResult(false, false, null);
    }
}
