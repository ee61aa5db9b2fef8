package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of a track list cut into titled groups: each group's title row (when it has one)
 * comes before its tracks, with the loading, error and empty rows after them. The loaded groups
 * and the state they give are kept in {@link #data}.
 */
public final class TrackListAdapter extends ItemListAdapter {
    /** The groups last loaded and the state they give. */
    public final Data data = new Data();
    @NonNull
    private final GroupRows rows = new GroupRows();

    public TrackListAdapter(@NonNull LyricsViewHolderFactoryBase<OfflineTrack> trackBinder, @NonNull ItemCallbacks callbacks, @NonNull EmptyState emptyState) {
        registerBinder(2131755201, new SortingHeadlineBinder());
        registerBinder(2131755224, trackBinder);
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(callbacks, this));
        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(emptyState));
        setSections(new Section[]{
                this.rows,
                new EmptyViewSection(),
                new ErrorViewSection(),
                new LoadingSection()
        });
    }

    /** Puts the page's banner ad row after the tracks. */
    public final void setBanner(@NonNull PageBannerAd banner) {
        registerBinder(2131755143, banner);
        setSections(this.rows, banner.section, new EmptyViewSection(), new ErrorViewSection(), new LoadingSection());
    }

    /**
     * Shows the loaded groups. No groups (null) is still loading (4); groups without a track are
     * empty (16); otherwise the tracks show (1).
     */
    public final void setTrackSections(@Nullable List<SectionedGroupAdapter.Section<OfflineTrack>> sections) {
        this.data.sections = sections;
        this.rows.setGroups(sections);
        this.data.state = sections == null ? 4 : (this.rows.trackCount == 0 ? 16 : 1);
    }

    /** The loaded groups and the page state they give: 1 content, 4 loading, 16 empty. */
    public static final class Data {
        @Nullable
        public List<SectionedGroupAdapter.Section<OfflineTrack>> sections;
        public int state = 4;
    }

    /** The rows of the groups: a group's title row, then its tracks. */
    private static final class GroupRows extends FlagGatedSection<Object> {
        @NonNull
        private final List<Object> items = new ArrayList<>();
        int trackCount;

        final void setGroups(@Nullable List<SectionedGroupAdapter.Section<OfflineTrack>> sections) {
            this.items.clear();
            this.trackCount = 0;
            if (sections != null) {
                for (SectionedGroupAdapter.Section<OfflineTrack> section : sections) {
                    // "__" is the sectioners' untitled group (a single disc, say): it has no title row.
                    if (section.hasHeader && !"__".equals(section.title.toString())) {
                        this.items.add(section);
                    }
                    this.items.addAll(section.items);
                    this.trackCount += section.items.size();
                }
            }
            notifyChanged();
        }

        @Override
        public final int getItemCountInternal() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        @NonNull
        public final String getName(int position) {
            final Object item = this.items.get(position);
            return item instanceof SectionedGroupAdapter.Section
                    ? "group_" + ((SectionedGroupAdapter.Section) item).title
                    : ((OfflineTrack) item).getId();
        }

        @Override
        public final int getLayoutRes(int position) {
            return this.items.get(position) instanceof SectionedGroupAdapter.Section ? 2131755201 : 2131755224;
        }
    }
}
