/*
 * Single-row preview section holding the mix personalization slider. Each bind maps the state's
 * description to a slider position and enables the controls only while connected. It uses the
 * title-only constructor, so no cursor backs it and its row count is fixed at one.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class PersonalizationSliderSection extends ListPreviewItem<String, EntityCursor<String>, PersonalizationSliderSection> {

    @NonNull
    private final RadioMix personalizationState;

    public PersonalizationSliderSection(@NonNull RadioMix personalizationState) {
        super(FormattedText.of("mix.personalization.title"));
        this.personalizationState = personalizationState;
    }


    @Override
    protected final int getBodyLayoutId() {
        return 2131755231;
    }

    @Override
    protected final void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        MixPersonalizationViewHolder mixHolder = (MixPersonalizationViewHolder) holder;
        RadioMix state = personalizationState;
        // The holder keeps the state object itself.
        mixHolder.item = state;
        String personalization = state.description;

        // Null and unknown values fall to balanced. The mapping is profile 0, balanced 1,
        // discovery 2.
        switch (personalization == null ? "balanced" : personalization) {
            case "balanced":
            default:

                mixHolder.seekBar.setCurrentValue(1);
                break;

            case "discovery":
                mixHolder.seekBar.setCurrentValue(2);
                break;

            case "profile":
                {

                mixHolder.seekBar.setCurrentValue(0);
                }
        }
        // Read on every bind; the seek bar and title are enabled together, only while connected.
        boolean masteredFeature = BaseApplication.getSettings(mixHolder.itemView.getContext()).isConnected();
        mixHolder.seekBar.setEnabled(masteredFeature);
        mixHolder.title.setEnabled(masteredFeature);
    }

    @Override
    protected final int getItemStableId(int position) {

        // Every instance and position share this id.
        return "slider_in_ThemeRadio".hashCode();
    }

    @Override
    final int getItemCount() {
        return 1;
    }
}
