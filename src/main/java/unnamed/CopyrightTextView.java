package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

public final class CopyrightTextView extends AppCompatTextView {


    /**
     * Create the lyrics copyright view.
     *
     * @param context Context
     */
    public CopyrightTextView(Context context) {
        super(context);

        setTextColor(ContextCompat.getColor(context, 2131558840));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131427699));
        setGravity(Gravity.CENTER_HORIZONTAL);

        GatekeepManager.GatekeepConfig gatekeepConfig = AppServices.getServiceContainer().gatekeepManager.config;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT));
        int top = context.getResources().getDimensionPixelOffset(2131427921);
        int bottom = context.getResources().getDimensionPixelOffset(2131427920);
        // Only top and bottom padding come from resources. Horizontal padding is set to zero.
        setPadding(0, top, 0, bottom);

    }

    @SuppressLint("SetTextI18n")
    public void setContent(@NonNull ParsedLyrics lyrics) {
        CharSequence providerName = FormattedText.of("lyrics.copyright.provider");
        setText(providerName + "\n"
                        + "© " + lyrics.copyright + "\n"
                        + lyrics.writers
        );

    }
}
