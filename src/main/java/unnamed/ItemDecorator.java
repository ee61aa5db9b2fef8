/*
 * A strategy that writes into a SectionParams in place; DecoratedAdapter runs one on every params
 * object it returns. Each of the three nested versions sets its own fields: a drawable, spacing
 * with unit and flag, or an offset. All other fields are left as they were.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public interface ItemDecorator {
    final class DrawableDecorator implements ItemDecorator {
        private final Drawable drawable;

        public DrawableDecorator(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public final void decorate(@NonNull SectionParams params) {
            params.drawable = this.drawable;
        }
    }

    final class SpacingDecorator implements ItemDecorator {
        private final int spacing;
        private final int unit;
        private final boolean flag;

        /**
         * The single-argument form sets flag to false.
         */
        public SpacingDecorator(int spacing) {
            this(spacing, false);
        }

        public SpacingDecorator(int spacing, boolean flag) {
            this.spacing = spacing;
            // unit is fixed at 1 for every instance.
            this.unit = 1;
            this.flag = flag;
        }

        @Override
        public final void decorate(@NonNull SectionParams params) {
            // Under DecoratedAdapter this spacing becomes the span size; for example,
            // SpacingDecorator(3) makes getSpanSize return 3.
            params.spacing = this.spacing;
            params.unit = this.unit;
            params.flag = this.flag;
        }
    }

    final class OffsetDecorator implements ItemDecorator {
        private final int offset;

        public OffsetDecorator(int offset) {
            this.offset = offset;
        }

        @Override
        public final void decorate(@NonNull SectionParams params) {
            params.offset = this.offset;
        }
    }

    void decorate(@NonNull SectionParams sectionParams);
}
