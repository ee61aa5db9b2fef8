/*
 * Card for a radio mix, built on the cover-card base. bind stores the mix and lets the base draw
 * it with no title or subtitle. It then writes a localized caption and the mix title over the
 * cover. Play events are split by source: a play-button press requests playback, and any other
 * press opens the radio. setItem routes through bind, so both entry points draw the card the same
 * way.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import deezer.android.app.DZMidlet;

public final class RadioViewHolder extends CoverCardViewHolder {

    @NonNull
    private RadioCallbacks listener;

    /**
     * Private. create builds it with the card layout and a default cover transformation made from
     * the application instance, and passes 1 as the base's last argument.
     */
    private RadioViewHolder(@NonNull View view, @NonNull BitmapTransformation coverTransformation,
                            @NonNull ItemsProvider itemsProvider, @NonNull RadioCallbacks listener) {
        super(view,
              coverTransformation,
              itemsProvider,
              1);
        this.listener = listener;
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater,
                                                ViewGroup parentView,
                                                RadioCallbacks radioCallBacks,
                                                ItemsProvider itemsProvider) {
        return new RadioViewHolder(inflater.inflate(R.layout.item_card_radio,
                                                    parentView,
                                                    false),
                                   TransformationFactory.createDefaultCoverTransformation(DZMidlet.instance,
                                                                                          false),
                                   itemsProvider,
                                   radioCallBacks);
    }

    public final void bind(RadioMix radio) {
        // The item is stored through the base first, because bindWithoutDetail and onPlayRequested
        // read this.item.
        super.setItem(radio);
        bindWithoutDetail(null,
                          null,
                          this.item);
        // The cover texts come after the base binding: the localized radio title key as caption
        // and the mix title beneath it.
        this.cardCover.setCoverTexts(FormattedText.of("title.radio").toString(),
                                 radio.title);
    }

    @Override
    protected void onPlayRequested(boolean eventCameFromPlayButton) {
        RadioMix radio = (RadioMix)this.item;
        // The item stays null until bind has stored a mix; until then no callback fires.
        if (radio != null) {
            if (!eventCameFromPlayButton) {
                this.listener.onRadioClicked(radio);
            } else {
                this.listener.onRadioPlayRequested(radio);
            }
        }
    }

    @Override
    public final void setItem(Object o) {
        bind((RadioMix) o);
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.music;
    }

    @Override
    DisplayItem toIdentifier(Object o) {
        // Casts without a check, so any argument that is not a RadioMix throws ClassCastException.
        // The DisplayItem pairs the radio analytics key with the mix identifier.
        RadioMix radio = (RadioMix) o;
        return new DisplayItem(AnalyticsConstants.AnalyticsKey.radio, radio.identifier);
    }
}
