package unnamed;

import dagger.Component;

/**
 * PlayerComponentImpl implements this, and building it requires an AppComponent2.
 */
@Component
public interface PlayerComponent {

    ThemeRadioService getThemeRadioService();
}
