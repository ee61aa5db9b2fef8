/*
 * Hosts the labs settings screen. It builds its Dagger graph in onCreate, inflates a toolbar and a
 * RecyclerView list in onCreateView, and serves as the view the presenter drives. The presenter
 * pushes item lists and change notices, which go to the ViewBinder adapter, and can ask for a time
 * picker or a snackbar. Presenter start and stop follow the fragment lifecycle: the first start
 * runs in onActivityCreated, and later ones run in onStart after a stop, tracked by the stopped
 * flag.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

public final class LabsFragment extends Fragment implements LabsContract.LabsView {
    @Inject LabsContract.LabsPresenter presenter;
    private FragmentLabsBinding binding;
    private ViewBinder adapter;
    /**
     * Set in onStop so the next onStart restarts the presenter. It stays false on the first start,
     * because onActivityCreated already started the presenter.
     */
    private boolean stopped;

    public static LabsFragment newInstance() {
        return new LabsFragment();
    }

    @Override
    public final void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemChanged(int index) {
        adapter.notifyItemChanged(index);
    }

    public final void showTimePicker(TimePickerDialog.OnTimeSetListener listener, int hour, int minute) {
        FragmentActivity activity = getActivity();
        // Skips the dialog when the fragment has no activity or the activity is finishing, since
        // the dialog is built on that activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The final true selects the 24-hour time display.
        TimePickerDialog dialog = new TimePickerDialog(activity, listener, hour, minute, true);
        dialog.show();
    }

    public final void showSnackbar(CharSequence message) {
        Snackbar.make(((o) binding).d, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void showItems(List<ListItem> list) {
        adapter.setItems(list);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onStart();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView builds the adapter from the presenter
        // and before onActivityCreated calls presenter.onStart. The saved Bundle goes into the
        // presenter module so the presenter can restore its timer and alarm values.
        DaggerLabsComponent.builder()
                .labsModule(new LabsModule(getContext()))
                .appComponent(MainApplication.from((BaseActivity) getActivity()).applicationComponent)
                .build()
                .getSubcomponentBuilder()
                .labsPresenterModule(new LabsPresenterModule(this, savedInstanceState, getContext()))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FragmentLabsBinding) e.a(inflater, R.layout.fragment_labs, container);
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // Created after injection, so the adapter holds the injected presenter.
        adapter = new ViewBinder(presenter);
        recyclerView.setAdapter(adapter);
        return ((o) binding).d;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The presenter writes its values into the same Bundle the superclass saves.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers the presenter again when the fragment returns after onStop.
        if (stopped) {
            stopped = false;
            presenter.onStart();
        }
    }

    @Override
    public final void onStop() {
        // Unregisters the presenter from the event bus, pairing with the onStart call in
        // onActivityCreated or onStart.
        presenter.onStop();
        stopped = true;
        super.onStop();
    }
}
