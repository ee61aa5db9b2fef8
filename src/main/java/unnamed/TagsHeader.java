/*
 * Builds the hero header for a radio mix. It loads the mix into the cover view with Glide and
 * shows its title and its tags, as one hashtag line, in the base title views and in two labels
 * from the numbers block. bindConfiguration must run before initViews so those labels exist.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

public class TagsHeader extends HeroHeader<HeroHeaderViews> {
    private static final String TAG = TagsHeader.class.getSimpleName();
    @NonNull
    private final RadioMix playlistData;
    private TextView titleLabel;
    private TextView subtitleLabel;

    public TagsHeader(@NonNull Context context, int config, @NonNull RadioMix playlistData, CharSequence headerText) {
        super(context, config, headerText);
        this.playlistData = playlistData;
    }

    /**
     * Prefixes each tag with '#' and puts three spaces between tags, none after the last; e.g.
     * [rock, live] gives "#rock   #live". Null or empty input returns null, not an empty string.
     */
    private static String formatTags(@Nullable List<String> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int lenght = tags.size();
        for (int i = 0; i < lenght; i++) {
            stringBuilder.append('#').append(tags.get(i));
            if (i < lenght - 1) {
                stringBuilder.append("   ");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final void bindConfiguration(@NonNull HeroHeaderViews views) {
        super.bindConfiguration(views);
        // Both labels are looked up inside the container's numbers block.
        View empty = views.container.findViewById(R.id.bezel_playlist_numbers);
        this.titleLabel = empty.findViewById(R.id.bezel_playlist_numbers_tracks);
        this.subtitleLabel = empty.findViewById(R.id.bezel_playlist_numbers_tags);
    }

    /**
     * Without a cover view, no text is set either. Title and tags are shown twice: once in the
     * base title views and once in the labels bound in bindConfiguration.
     */
    @Override
    @UiThread
    protected final void initViews(@NonNull Context context) {
        ImageView coverView = this.coverView;
        if (coverView == null) {
            DebugLog.logMissingView();
            return;
        }
        Glide.with(context).load(playlistData)
            .transform(getTransformation())
            .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131558691)))
            .into(coverView);
        this.titleView.setText(playlistData.title);
        // With no tags both subtitle views receive null, which a TextView shows as empty text.
        this.subtitleView.setText(formatTags(playlistData.tags));
        this.titleLabel.setText(playlistData.title);
        this.subtitleLabel.setText(formatTags(playlistData.tags));
    }

    @Override
    public final boolean isAvailable() {
        // Offered for every radio mix, with no condition on its data.
        return true;
    }
}
