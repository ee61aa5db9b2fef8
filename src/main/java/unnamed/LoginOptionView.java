/*
 * Clickable option row inflated from a layout, showing a title, a subtitle and an image fetched by
 * URL. After the first global layout, the image view's height and imageUrl go to ImageUrlBuilder
 * to build a sized URL, which Glide then loads. Clicks pass the TelcoLoginData given to
 * setLoginOperator to the listener. imageUrl is read when that first layout runs, so it must be
 * set before then.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class LoginOptionView extends RelativeLayout {
    public static final String TAG = LoginOptionView.class.getCanonicalName();
    public TextView title;
    public TextView subtitle;
    public String imageUrl;
    OnOptionClickListener listener;
    private RelativeLayout container;
    private ImageView image;
    private TelcoLoginData loginOperator;

    public LoginOptionView(Context context, OnOptionClickListener listener) {
        super(context);

        // Density is multiplied before the cast to int, so a density of 1.5 gives 18 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(padding, padding, padding, padding);
        // Inflating with this as root attaches the layout inside this view and returns the root,
        // so container is this view itself.
        container = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_option, this);
        title = (TextView) container.findViewById(R.id.title);
        subtitle = (TextView) container.findViewById(R.id.sub_title);
        image = (ImageView) container.findViewById(R.id.image);
        // The image is loaded once its final height is known.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                int height = image.getHeight();
                // Exposes imageUrl as the display name, read only when resolveImageUrl runs.
                ItemInfo info = new ItemInfo() {
                    @Nullable
                    @Override
                    public final String getDisplayName() {
                        return imageUrl;
                    }

                    @Override
                    public final int getTypeCode() {
                        return 8;
                    }
                };
                String url = ImageUrlBuilder.getInstance().resolveImageUrl("-none-100-0-0.png", 1, info, 0, height);
                Logger.debug();
                // An empty or null URL leaves the image view untouched.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(getContext()).load(url).into(image);
                }
                // Removing the listener makes the load happen once; otherwise every later layout
                // pass would request the image again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is assigned only at the end of the constructor, so it is checked
                // here. loginOperator stays null until setLoginOperator is called.
                if (LoginOptionView.this.listener != null) {
                    LoginOptionView.this.listener.onOptionClick(loginOperator);
                }
            }
        });
        this.listener = listener;
    }

    public void setLoginOperator(TelcoLoginData loginOperator) {
        this.loginOperator = loginOperator;
    }

    public interface OnOptionClickListener {
        void onOptionClick(TelcoLoginData loginOperator);
    }
}
