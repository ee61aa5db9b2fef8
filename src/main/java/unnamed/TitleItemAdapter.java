/*
 * Keeps a list of title rows. Between start and stop it listens to key and subtitle pairs, writing
 * each subtitle into the row with that key.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TitleItemAdapter extends ItemListBase<TitleItem> {
  private Observable<Pair<String, String>> events;
  private Disposable subscription;
  /** The items by key, so an event finds its row. */
  private final Map<String, TitleItem> itemMap = new HashMap<>();

  public TitleItemAdapter(@NonNull List<TitleItem> list, @NonNull Observable<Pair<String, String>> pairListQuery) {
    super(list);
    events = pairListQuery;
    for (TitleItem item : list) {
      // A duplicate key keeps the later item, and only items in the initial list can be reached by
      // events.
      itemMap.put(item.getKey(), item);
    }
  }

  public final void start() {
    // Disposing first means calling start twice still leaves a single subscription.
    ViewRxUtils.dispose(subscription);
    subscription = events.subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object value) {
        Pair<String, String> pair = (Pair<String, String>) value;
        TitleItem titleItem = itemMap.get(pair.first);
        // Pairs whose key matches no row are ignored.
        if (titleItem != null) {
          titleItem.subtitle = pair.second;
          titleItem.setState(16);
        }
      }
    });
  }

  public final void stop() {
    ViewRxUtils.dispose(subscription);
  }
}
