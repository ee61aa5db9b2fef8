package unnamed;

/**
 * onSocialLogin is the only callback here that carries data.
 */
public interface RadioListener extends Listener {

    void onStart();

    void onStop();

    void onPlay();

    void onError();

    void onSocialLogin(SocialLoginResponse socialLoginResponse);
}
