package unnamed;

import android.support.annotation.NonNull;

/**
 * Told when the first row of a page section is bound, that is when the section comes into view.
 */
public interface SectionBindListener {

    void onSectionBound(@NonNull HomeSection section);
}
