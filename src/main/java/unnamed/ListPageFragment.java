package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Content page opened by a link (album, artist, playlist, show): a title, then one row per item,
 * both from the page that {@link #load} receives when the content is set up.
 */
abstract class ListPageFragment<T> extends ContentFragment {
    @Nullable
    private TextView titleView;
    @Nullable
    LinearLayout rowsView;
    @Nullable
    private Disposable loading;

    ListPageFragment(@NonNull ContentArgs args, @NonNull DisplayItem item) {
        super(args, item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView root = new ScrollView(inflater.getContext());
        // The page lies over the tabs: it hides them and takes their taps.
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        rowsView = new LinearLayout(inflater.getContext());
        rowsView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setId(R.id.detail_header_title);
        rowsView.addView(titleView);
        root.addView(rowsView);
        return root;
    }

    /** Shows the page once it has loaded, or the network error in place of its title. */
    final void load(@NonNull Observable<T> page) {
        loading = page
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T loaded) {
                        show(loaded);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (titleView != null) {
                            titleView.setText(FormattedText.of("message.error.network"));
                        }
                    }
                });
    }

    abstract CharSequence titleOf(@NonNull T page);

    /** The text of each row under the title. */
    @NonNull
    abstract List<String> rowsOf(@NonNull T page);

    /** A tap on the row of the given index; pages whose rows act override it. */
    void onRowClicked(@NonNull T page, int index) {
    }

    private void show(@NonNull final T page) {
        if (titleView == null || rowsView == null) {
            return;
        }
        titleView.setText(titleOf(page));
        final List<String> rows = rowsOf(page);
        for (int i = 0; i < rows.size(); i++) {
            final int index = i;
            TextView row = new TextView(rowsView.getContext());
            row.setText(rows.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRowClicked(page, index);
                }
            });
            rowsView.addView(row);
        }
    }

    @Override
    protected void onDestroyFragment() {
        ViewRxUtils.dispose(loading);
    }

    @Override
    final DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
