/*
 * Holds a section header row: a title text plus a frame that the HeaderListener fills with action
 * views. The factory picks one of two layouts by SystemInfo.useHeaderVariant(); both need the
 * header_text and header_actions_container ids, or bind fails on a null view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SectionHeaderHolder extends LyricsViewHolderRoot.ViewHolder {

    private final TextView titleView;
    public final FrameLayout container;
    @NonNull
    private final HeaderListener listener;

    public SectionHeaderHolder(@NonNull View view,
        @NonNull HeaderListener listener) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.header_text);
        container = (FrameLayout) view.findViewById(R.id.header_actions_container);
        this.listener = listener;
    }

    public static SectionHeaderHolder create(LayoutInflater layoutInflater, ViewGroup container,
        HeaderListener headerListener) {
        int layoutRes = SystemInfo.useHeaderVariant()
            ? 2130968874
            : 2130968871;
        return new SectionHeaderHolder(
            layoutInflater.inflate(layoutRes, container, false),
            headerListener
        );
    }

    public final void bind(CharSequence title) {
        titleView.setText(title);
        // Runs on every bind, after the title, and always hands over the same container.
        listener.bindActions(container);
    }

}
