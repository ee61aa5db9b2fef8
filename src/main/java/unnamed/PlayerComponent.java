package unnamed;

import dagger.Component;

/**
 * PlayerComponentImpl implements this, and building it requires an CoreComponent.
 */
@Component
public interface PlayerComponent {

    ThemeRadioService getThemeRadioService();
}
