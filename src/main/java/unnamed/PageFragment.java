package unnamed;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.android.inapp.InAppWebView;

/**
 * Content page that shows a web page (an App Studio app) in an {@link InAppWebView}. The page is
 * loaded when the app is online and shown once it tells it is ready ({@link #showContent()});
 * offline, the error picture and message are shown instead.
 */
public final class PageFragment extends ContentFragment {
    @Nullable
    private PageItem item;
    @DrawableRes
    private int errorPicture;
    @Nullable
    private CharSequence offlineMessage;
    @Nullable
    private InAppWebView webView;
    @Nullable
    private View errorView;

    public PageFragment() {
        super(new ContentArgs(null, null, -1), null);
    }

    /** Sets the page to show, with the picture and message shown when the app is offline. */
    public final void setContent(@NonNull PageItem item, @DrawableRes int errorPicture, @Nullable CharSequence offlineMessage) {
        this.item = item;
        this.errorPicture = errorPicture;
        this.offlineMessage = offlineMessage;
        load();
    }

    /** The page told it is loaded: it is shown. */
    public final void showContent() {
        if (webView != null && errorView != null && errorView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new InAppWebView(inflater.getContext(), null);
        webView.setId(R.id.inapp_webview);
        webView.setVisibility(View.INVISIBLE);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout error = new LinearLayout(inflater.getContext());
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        error.addView(new ImageView(inflater.getContext()));
        error.addView(new TextView(inflater.getContext()));
        error.setVisibility(View.GONE);
        errorView = error;
        root.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        webView = null;
        errorView = null;
        super.onDestroyView();
    }

    /** Loads the page once both the page and the view are there. */
    private void load() {
        if (item == null || webView == null || errorView == null) {
            return;
        }
        if (UserStateUtils.isOnline(SessionManager2.getSessionToken())) {
            errorView.setVisibility(View.GONE);
            webView.loadUrl(item.url);
        } else {
            ViewGroup error = (ViewGroup) errorView;
            ((ImageView) error.getChildAt(0)).setImageResource(errorPicture);
            ((TextView) error.getChildAt(1)).setText(offlineMessage);
            webView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
