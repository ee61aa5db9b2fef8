package unnamed;

import dagger.Component;

/**
 * FeedComponentImpl implements this, and its builder requires an AppComponent2.
 */
@Component
public interface FeedComponent {

    PagedContentRepository getPagedContentRepository();

    ListDataSource getListDataSource();
}
