package unnamed;

import dagger.Component;

/**
 * The per-user objects. UserComponentImpl implements this, and building it requires an
 * CoreComponent.
 */
@Component
public interface UserComponent {

    ShellRecordDao getShellRecordDao();

    StreamRestriction getStreamRestriction();
}
