package unnamed;

import java.util.List;

public class HomeSection {
    public HomeSectionLayout mLayout;
    public List<DynamicPageItem> mItems;
    public String mTitle;
    public String mSubtitle;
    /**
     * The only field with a default; it stays "left" unless parsing or code overrides it.
     */
    public String mAlignment = "left";
    public String mDescription;
    public String mSectionId;
    public ActionLink mActionLink;
    public KeyValuePair mKeyValuePair;
    public String mFooter;
    public List<SectionEntry> mEntries;

    /**
     * Prints layout, items, title and subtitle only. Each item's own toString is included.
     */
    @Override
    public String toString() {
        return "HomeSection{" +
                "mLayout=" + mLayout +
                ", mItems=" + mItems +
                ", mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '}';
    }
}
