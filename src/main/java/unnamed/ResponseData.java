package unnamed;

import android.support.annotation.Nullable;

/**
 * What a header response says about its picture: the image, the fallback picture, the
 * background colour (as text, e.g. "#RRGGBB") and the title.
 */
public final class ResponseData {

    @Nullable
    private final Object image;
    @Nullable
    private final Object fallbackModel;
    @Nullable
    private final String color;
    @Nullable
    private final CharSequence title;

    public ResponseData(@Nullable Object image, @Nullable Object fallbackModel, @Nullable String color,
                        @Nullable CharSequence title) {
        this.image = image;
        this.fallbackModel = fallbackModel;
        this.color = color;
        this.title = title;
    }

    @Nullable
    public final Object getImage() {
        return image;
    }

    @Nullable
    public final Object getFallbackModel() {
        return fallbackModel;
    }

    @Nullable
    public final String getColor() {
        return color;
    }

    @Nullable
    public final CharSequence getTitle() {
        return title;
    }
}
