package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Runs the requests of the login screens (phone codes, SMS code, code check, e-mail sign-up) and
 * publishes their progress as state streams that the login screen observes while shown.
 */
public final class LoginFlowController {

    @Nullable
    private static LoginFlowController instance;

    /** The API session the requests are sent with. */
    @NonNull
    public final MediaInfo2 session;
    /** The request executor and converters. */
    @NonNull
    public final ParserComponents requests;
    /** Outcomes of the e-mail sign-up: SUCCESS once the account is made, UNKNOWN on failure. */
    public final PublishSubject<LoginResult> loginStates = PublishSubject.create();
    public final PublishSubject<PhoneCodesState> phoneCodesStates = PublishSubject.create();
    public final PublishSubject<ActivationCodeState> activationCodeStates = PublishSubject.create();
    /** Progress of sending the SMS code. */
    public final PublishSubject<ActivationCodeState> passwordResetStates = PublishSubject.create();

    public LoginFlowController(@NonNull MediaInfo2 session, @NonNull ParserComponents requests) {
        this.session = session;
        this.requests = requests;
    }

    /** The controller of the app's login screens, made on first use. */
    @NonNull
    public static synchronized LoginFlowController getInstance() {
        if (instance == null) {
            instance = new LoginFlowController(AppServices.getSdkConfig(), AppServices.getServiceContainer().parsers);
        }
        return instance;
    }

    /**
     * Sends an SMS code to the phone number.
     *
     * @param phone  country ISO code (key), phone code and number (lastName)
     * @param signIn true to log in with the number (it must belong to an account), false to sign
     *               up with it
     */
    public final void requestPasswordReset(@NonNull PersonName phone, boolean signIn) {
        ActivationCodeState loadingState = new ActivationCodeState();
        loadingState.status = 2;
        passwordResetStates.onNext(loadingState);
        SendPhoneActivationCodeRequest request = new SendPhoneActivationCodeRequest(session, phone.key, phone.lastName,
                signIn, false);
        RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(request, requests.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        requests.apiClient.execute(builder.build()).subscribeOn(requests.apiClient.ioScheduler)
                .map(new Function<Boolean, ActivationCodeState>() {
                    @Override
                    public ActivationCodeState apply(Boolean sent) {
                        ActivationCodeState state = new ActivationCodeState();
                        state.status = 1;
                        state.message = "";
                        state.done = true;
                        return state;
                    }
                })
                .onErrorReturn(new ErrorToActivationCodeState(this))
                .subscribe(new Consumer<ActivationCodeState>() {
                    @Override
                    public void accept(ActivationCodeState state) {
                        passwordResetStates.onNext(state);
                    }
                });
    }

    /**
     * Creates an account with the e-mail sign-up form. On success the form's e-mail and password
     * become the credentials to log in with and SUCCESS is published; on failure the server's
     * reason is set as the form's error and UNKNOWN is published.
     */
    public final void signUp(@NonNull final CredentialsHolder holder) {
        StateEvent event = new SignUpEvent(new StateObserver() {
            @Override
            public void notifyCreate(StateEvent event, BaseRequest request) {
                // failure: the request left the message to show in its payload
                if (request.payload != null && request.payload.length > 0) {
                    holder.setError(String.valueOf(request.payload[0]));
                }
                LoginResult result = new LoginResult();
                result.status = LoginResult.Status.UNKNOWN;
                loginStates.onNext(result);
            }

            @Override
            public void notifyUpdate(StateEvent event, BaseRequest request) {
            }

            @Override
            public void notifyChange(StateEvent event, BaseRequest request) {
                Credentials credentials = SessionManager2.getCredentials();
                credentials.email = holder.email;
                // the password slot read by the login request
                credentials.login = holder.password;
                credentials.arl = "";
                LoginResult result = new LoginResult();
                result.status = LoginResult.Status.SUCCESS;
                loginStates.onNext(result);
            }

            @Override
            public void notifyClear(StateEvent event, BaseRequest request) {
            }
        });
        new RequestManager2().send(new CreateUserRequest(event, session, holder.email, holder.password, holder.name,
                holder.age, holder.gender.getCode()));
    }

    /** The sign-up request's dispatcher; its observer does all the work. */
    static final class SignUpEvent extends StateEvent {
        SignUpEvent(StateObserver observer) {
            super(observer);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
        }

        @Override
        protected final void clearState(BaseRequest request) {
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }
}
