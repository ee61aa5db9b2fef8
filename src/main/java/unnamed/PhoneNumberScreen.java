package unnamed;

/**
 * A view of the phone-number screen; {@link PhoneNumberPresenter#start} gives it its presenter.
 */
public abstract class PhoneNumberScreen implements PhoneNumberContract.View {

    public PhoneNumberPresenter presenter;
}
