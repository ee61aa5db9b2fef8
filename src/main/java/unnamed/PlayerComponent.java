package unnamed;

import dagger.Component;

/**
 * PlayerComponentImpl implements this, and building it requires a CoreComponent.
 */
@Component
public interface PlayerComponent {

    ThemeRadioService getThemeRadioService();
}
