package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import java.util.ArrayList;
import java.util.Iterator;

    /**
     * Copies every element of sections into this list in iteration order. Each element is cast to
     * Section, so any other type throws.
     */
    public final class DiscSectionList extends ArrayList<Section<Track>> {

        final ArrayList items;
        final DiscNumberSectioner owner;

        public DiscSectionList(DiscNumberSectioner sectioner, ArrayList sections)
        {
            super();
            owner = sectioner;
            items = sections;
            Iterator iterator = items.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Section<Track> section = (Section)iterator.next();
                add(section);
            } while (true);
        }
    }
