package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import java.util.ArrayList;
import java.util.Iterator;

    /**
     * Copies every element of arraylist into this list in iteration order. Each element is cast to
     * Section, so any other type throws.
     */
    public final class DiscNumberSectioner$1 extends ArrayList<Section<Track>> {

        final ArrayList items;
        final DiscNumberSectioner owner;

        public DiscNumberSectioner$1(DiscNumberSectioner discnumbersectioner, ArrayList arraylist)
        {
            super();
            owner = discnumbersectioner;
            items = arraylist;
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
