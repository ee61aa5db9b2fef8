package unnamed;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * New Recommendations Fragment
 *
 */

@Deprecated
public class NewRecommendationsFragment extends BaseListFragment implements View.OnClickListener {

	static final String TAG = NewRecommendationsFragment.class.getCanonicalName();

	/** Updates the count label on the main thread. */
    private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			updateCountLabel();
		}
	};
	
	ObservableTrackList model;
	
	private EventListener2 listener;
	
	CountObserver observer = new CountObserver();


    @Override
	public void onClick(View v) {
		if( this.listener != null ){
			// Hands the stored items to the listener, which replaces its list with them. model
			// must be set by then.
			this.listener.onRecommendationsClicked(this.model.items);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.countLabel = (TextView) inflater.inflate(2130968823, container, false);
		this.countLabel.setOnClickListener(this);
		return this.countLabel;
	}	
	
	@Override
	public void onDetach() {
		if( this.model != null ){
			if(this.observer != null){
				this.model.unregisterObserver(this.observer);
			}
		}
		super.onDetach();
	}

    private TextView countLabel;
	

	/**
	 * Sets the listener.
	 *
	 * @param listener the new listener
	 */
	public final void setListener(BaseFragment listener){
		try {
			this.listener = (EventListener2) listener;
		} catch (ClassCastException e) {
			throw new ClassCastException(((Object) listener).toString() + " must implement " + ((Object) this).getClass().getName() + ".EventListener");
		}
	}

	/**
	 * Shows the number of new recommendations, if any are known.
	 */
	private void updateCountLabel() {
		if( this.model != null && this.model.items != null ){
			int count = this.model.count;
			// Any count other than exactly 1, including 0, uses the counted text. countLabel must
			// already exist from onCreateView.
			if( count != 1 ){
				this.countLabel.setText(FormattedText.of("title.recommendations.new.x", Integer.valueOf(count)));
				return;
			}
			this.countLabel.setText(FormattedText.of("title.recommendations.new.1"));
		}
	}

	
	/**
	 * Receives the new recommendations when the label is clicked.
	 */
    @Deprecated
	public interface EventListener2 {

		/**
		 * On recommendations clicked.
		 *
		 * @param items the new <code>RelativeTimeItem</code> items
		 */
		public void onRecommendationsClicked(List<RelativeTimeItem> items);

	}

	/**
	 * Refreshes the count label when the model changes.
	 */
	class CountObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// Posting through the main looper lets onChanged be called from any thread. Each
			// change queues a message that re-reads the current count.
			handler.sendEmptyMessage(0);
		}

	}

}
