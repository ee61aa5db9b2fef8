package unnamed;

/**
 * Outcomes of SettingsManager's settings load and saves. onSettingsLoaded is the only callback
 * here that carries data.
 */
public interface RadioListener extends Listener {

    void onSettingsLoadFailed();

    void onSettingSaved();

    void onSaveSettingFailed();

    void onSaveStringSettingFailed();

    void onSettingsLoaded(SocialLoginResponse socialLoginResponse);
}
