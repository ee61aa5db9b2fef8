package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class ContentTitleIndexer extends SectionedListSorter {

    public ContentTitleIndexer() {
        super(new OwnerNameComparator());
    }

    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object item) {
        // The key is the first char of getReleaseDate(). An empty or null value gives no key.
        // Items must be UserProfileModel.
        UserProfileModel content = (UserProfileModel) item;
        final String title = content.getReleaseDate();
        if (TextUtils.isEmpty(title)) {
            return null;
        } else {
            return title.charAt(0);
        }
    }

}
