/*
 * Binds a value item to a row with a title, a seek bar and a formatted value label. For view type
 * 7, the bar's maximum is firstValue and its progress is thirdValue minus the offset secondValue.
 * While dragging, the label shows the offset value; on release, the formatter's result is written
 * back to thirdValue. The listeners read the item stored at bind, so bind must run first.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

public final class SeekBarViewHolder extends ItemHolder implements SeekBar.OnSeekBarChangeListener {
    private FormattedValueItem valueItem = null;
    private final SeekBar seekBar;
    private final TextView titleView;
    private final TextView valueView;

    public SeekBarViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        // The title view is found by a numeric resource id.
        this.titleView = (TextView) this.itemView.findViewById(2131756331);
        this.valueView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_value);
        this.seekBar = (SeekBar) this.itemView.findViewById(R.id.SeekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> payloads) {
        super.bind(listItem, payloads);
        // Stored before the view type check, so the listeners use this item whatever its type;
        // bind expects a FormattedValueItem.
        this.valueItem = (FormattedValueItem) listItem;
        this.titleView.setText(listItem.subtitle);
        if (listItem.getViewType() == 7) {
            FormattedValueItem formattedValueItem = (FormattedValueItem) listItem;
            this.seekBar.setMax(formattedValueItem.firstValue);
            // For example, secondValue 10 and thirdValue 25 give progress 15, and the label shows
            // formatValue(25).
            this.seekBar.setProgress(formattedValueItem.thirdValue - formattedValueItem.secondValue);
            this.valueView.setText(this.valueItem.formatValue(formattedValueItem.thirdValue));
        }
    }

    /**
     * Every id goes on to the base handler.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                super.onClick(view);
                return;
        }
    }

    /**
     * Dragging to progress 20 with secondValue 10 shows formatValue(30).
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is relative to the item's offset value
        this.valueView.setText(this.valueItem.formatValue(this.valueItem.secondValue + progress));
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        FormattedValueItem formattedValueItem = this.valueItem;
        int progress = this.valueItem.secondValue + seekBar.getProgress();
        // Writes back only when the value changed, and stores the formatter's output rather than
        // the raw sum.
        if (formattedValueItem.thirdValue != progress) {
            formattedValueItem.thirdValue = formattedValueItem.formatter.format(progress);
        }
    }
}
