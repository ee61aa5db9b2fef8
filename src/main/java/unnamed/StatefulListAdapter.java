/*
 * Deprecated base adapter for a plain model list; the row count is the list size. Creation and
 * binding route through createLyricViewHolder and bindViewHolder. These switch on view type to
 * build and bind the placeholder, error-wrapper and empty rows, and hand model rows to the
 * subclass. Non-item rows are inflated with padding driven by the observable.
 */
package unnamed;

import io.reactivex.Observable;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base adapter for a list of models, with placeholder, error and empty item views.
 */
@Deprecated
public abstract class StatefulListAdapter<Model> extends LyricsAdapterBase {

    @NonNull private final List<Model> models;

    @NonNull private final ItemCallbacks callbacks;

    /**
     * It is passed to every padded layout created here, and is protected so subclasses can read
     * it.
     */
    @NonNull protected final Observable<Integer> observable;

    @NonNull final Context appContext;
    public StatefulListAdapter(@NonNull List<Model> models, @NonNull Context appContext, @NonNull ItemCallbacks callbacks, @NonNull Observable<Integer> observable) {
        // The base gets 4 when the list starts empty and 1 otherwise. This is decided once, so
        // later additions don't change it.
        super(models.isEmpty() ? 4 : 1);
        this.models = models;
        this.appContext = appContext;
        this.callbacks = callbacks;
        this.observable = observable;
    }

    @Override
    public  int getLyricCount() {
        // Only the model count is returned; the value given to the base constructor is not added.
        return models.size();
    }

    protected abstract LyricsViewHolderRoot.ViewHolder createItemViewHolder(ViewGroup parent);

    @CallSuper
    public LyricsViewHolderRoot.ViewHolder createLyricViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any other view type returns null, so subclass view types need handling in an override.
        switch (viewType) {
        case 2131755164:
            return new ImageTextViewHolder(InflatedLayout.createWithPadding(inflater, observable, 2130968886));
        case 2131755167:
            return new WrapperViewHolder(InflatedLayout.createWithPadding(inflater, observable, 2130968894), callbacks);
        case 2131755181:
            return new EmptyViewHolder(InflatedLayout.createWithPadding(inflater, observable, 2130968918));
        case 2131755224:
            return createItemViewHolder(parent);
        }

        return null;
    }

    @CallSuper @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((LyricsViewHolderRoot.ViewHolder) holder, position, payloads);
    }

    @CallSuper @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLyricViewHolder(parent, viewType);
    }

    @CallSuper
    public void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        // Other view types are left unbound here.
        switch (holder.getItemViewType()) {
        case 2131755164:
            ((ImageTextViewHolder) holder).bind(getPlaceholderIcon(), FormattedText.of(getTitle()));
            return;
        case 2131755167:

            ((WrapperViewHolder) holder).bind(super.scrollOffset, FormattedText.of("MS-global-navigationfailed"));
            return;
        case 2131755224:
            // Payloads are dropped for model rows; the subclass binds by position only.
            bindItem(holder, position);
            return;
        }

    }

    @DrawableRes
    protected abstract int getPlaceholderIcon();

    @NonNull
    protected abstract String getTitle();

    public abstract void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position);
}
