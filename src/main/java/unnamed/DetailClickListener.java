package unnamed;

import android.view.View;

public final class DetailClickListener implements View.OnClickListener {
    final DetailViewHolder holder;
    final ControllerRef ref;

    public DetailClickListener(DetailViewHolder holder,
                               ControllerRef ref) {
        this.holder = holder;
        this.ref = ref;
    }
    @Override
    public final void onClick(View view) {
        // Nothing happens when no controller is registered for ref.state.
        if (PlaybackController.getController(this.ref.state) != null) {
            PlaybackController.releaseController(this.ref.state);
            PlaybackController.getController(this.ref.state).stop();
        }
    }
}
