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
        // The controller is kept before it is released: a second lookup would find none.
        final PlaybackController controller = PlaybackController.getController(this.ref.state);
        if (controller != null) {
            PlaybackController.releaseController(this.ref.state);
            controller.stop();
        }
    }
}
