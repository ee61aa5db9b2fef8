/*
 * One-row section showing a title and, for five or more artists, a featuring line built from the
 * artist list. Its id and view type are constants.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class ThemeRadioArtistsSection extends SectionBase<EntityCursor, ThemeRadioArtistsSection> {

    @NonNull
    private final List<String> artists;
    private final CharSequence title;

    public ThemeRadioArtistsSection(@NonNull List<String> artists, CharSequence title) {


        // The list reference is kept, so later edits to it show on the next bind.
        this.artists = artists;
        this.title = title;
    }

    @Override
    protected final int getStableId(int position) {
        // This id is shared by every instance and position.
        return "artists_in_ThemeRadio".hashCode();
    }

    @Override
    final int getViewType(int type, int position) {
        return 2131755230;
    }

    @Override
    final void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int type, int position, List<Object> payloads) {

        TwoTextViewHolder viewHolder = (TwoTextViewHolder) holder;
        List<String> artists1 = this.artists;
        CharSequence title1 = title;
        viewHolder.titleView.setText(title1);

        // Fewer than five artists clears the subtitle. Five or more pass the whole list as format
        // arguments, so seven names all go in.
        if (artists1.size() < 5) {
            viewHolder.subtitleView.setText(null);
        } else {
            viewHolder.subtitleView.setText(FormattedText.of("mix.featuring.5artists", artists1.toArray()));
        }
    }

    @Override
    final int getItemCount() {
        return 1;
    }
}
