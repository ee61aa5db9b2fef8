package unnamed;

import java.util.List;

public class HomeSection {
    public HomeSectionLayout layout;
    public List<DynamicPageItem> items;
    public String title;
    public String subtitle;
    /**
     * The only field with a default; it stays "left" unless parsing or code overrides it.
     */
    public String alignment = "left";
    /** The section's group id ("group_id"), reported with the tracking of its items. */
    public String trackingId;
    /** The section id ("section_id"). */
    public String linkTitle;
    /** The related link ("related"), shown in the section header. */
    public ActionLink header;
    /** The advertising data ("advertising_data"). */
    public KeyValuePair source;
    /** The target the section opens ("target"). */
    public String link;
    /** The providers ("providers"). */
    public List<SectionEntry> sectionLinks;

    /**
     * Prints layout, items, title and subtitle only. Each item's own toString is included.
     */
    @Override
    public String toString() {
        return "HomeSection{" +
                "mLayout=" + layout +
                ", mItems=" + items +
                ", mTitle='" + title + '\'' +
                ", mSubtitle='" + subtitle + '}';
    }
}
