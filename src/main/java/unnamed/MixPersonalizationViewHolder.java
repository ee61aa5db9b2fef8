/*
 * Row holding a three-step seek bar for mix personalization. It fills the title and both end
 * labels with localized text once, at construction. Each interval change becomes a mode string for
 * the listener. The holder identifies itself by the identifier of the bound mix. The item field is
 * set from outside and is read only by matches.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garlemex.android.ui.widget.IntervalSeekBar;

public final class MixPersonalizationViewHolder extends LyricsViewHolderRoot.ViewHolder implements IntervalSeekBar.Listener {


    private MixModeListener listener;
    @Nullable
    public RadioMix item;
    public final IntervalSeekBar seekBar;
    public final TextView title;

    public MixPersonalizationViewHolder(@NonNull View itemView, @NonNull MixModeListener mixModeListener) {
        super(itemView);
        this.listener = mixModeListener;
        this.seekBar = (IntervalSeekBar)itemView.findViewById(R.id.mix_personalization_seekbar);
        this.title = (TextView)itemView.findViewById(R.id.mix_personalization_title);
        TextView subtitle = (TextView)itemView.findViewById(R.id.mix_personalization_subtitle_familiar);
        TextView subtitleDiscovery = (TextView)itemView.findViewById(R.id.mix_personalization_subtitle_discovery);
        // The holder is its own seek bar listener, so every interval change lands in
        // onIntervalChanged for the life of the row.
        this.seekBar.setListener(this);
        this.title.setText(FormattedText.of("mix.personalization.text"));
        subtitle.setText(FormattedText.of("mix.personalization.setting.familiar"));
        subtitleDiscovery.setText(FormattedText.of("mix.personalization.setting.discovery"));
    }

    /**
     * Maps the interval to a mode: 0 gives "profile", 2 gives "discovery", and anything else, such
     * as 1, gives "balanced".
     */
    public final void onIntervalChanged(@IntRange(from = 0, to = 2) int interval) {
        this.listener.onModeSelected(interval != 0 ? interval != 2 ? "balanced" : "discovery" : "profile");
    }

    @Override
    public final boolean matches(@NonNull Object candidate) {
        // False while no item is bound or when the candidate is not a RadioMix. Otherwise two
        // mixes match on identifier equality alone.
        return (candidate instanceof RadioMix) && this.item != null && ((RadioMix) candidate).identifier.equals(this.item.identifier);
    }

    public interface MixModeListener {
        void onModeSelected(@NonNull String mode);
    }
}
