package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the account requests of the phone, e-mail and password screens and posts each outcome as
 * a sticky {@link ResultEvent} on the event bus, so a screen re-created meanwhile still gets it.
 * Presenters {@link #register} while shown and remove the sticky event once handled.
 */
public final class AccountRepository {

    @NonNull
    private final ParserComponents components;
    @NonNull
    private final MediaInfo2 authInfo;
    @NonNull
    private final EventBus eventBus;

    public AccountRepository(@NonNull ParserComponents components, @NonNull MediaInfo2 authInfo,
                             @NonNull EventBus eventBus) {
        this.components = components;
        this.authInfo = authInfo;
        this.eventBus = eventBus;
    }

    public final void register(Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public final void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public final void removeStickyEvent(Object event) {
        eventBus.removeStickyEvent(event);
    }

    /** Loads the country phone codes and posts a {@link PhoneCodesEvent}. */
    public final void requestPhoneCodes() {
        RequestBuilder<java.util.List<StringTriple>> builder = RequestBuilder.ofLegacy(
                new GetCountryPhoneCodesRequest(authInfo), components.resolver.listOfItemsAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<java.util.List<StringTriple>>() {
            @Override
            public Object create(java.util.List<StringTriple> data, Throwable error) {
                return new PhoneCodesEvent(data, error);
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the phone (key: country ISO, lastName: number). An
     * account whose ARL expired re-checks a number already on record; a signed-in account sets the
     * new number as its main one.
     */
    public final void requestSmsCode(@NonNull PersonName phone, boolean noProfile) {
        RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(
                new SendPhoneActivationCodeRequest(authInfo, phone.key, phone.lastName, noProfile, !noProfile),
                components.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<Boolean>() {
            @Override
            public Object create(Boolean data, Throwable error) {
                return new SmsCodeRequestEvent(data, error);
            }
        });
    }

    /**
     * Moves the signed-in account from its stored phone number to the given one, with the SMS code.
     */
    public final void confirmPhone(@NonNull PersonName phone, @NonNull String code, @Nullable String token) {
        PersonName current = SessionManager2.getCredentials().personName;
        RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(
                new UpdatePhoneNumberRequest(authInfo, current.key, current.lastName, phone.key, phone.lastName, code),
                components.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<Boolean>() {
            @Override
            public Object create(Boolean data, Throwable error) {
                return new PhoneConfirmEvent(data, error);
            }
        });
    }

    /**
     * Confirms the phone of an account whose ARL expired; the answer carries the new ARL.
     */
    public final void confirmPhoneForUser(@NonNull String arl, @NonNull PersonName phone, @NonNull String code) {
        RequestBuilder<ArlHolder> builder = RequestBuilder.ofLegacy(
                new UpdatePhoneNumberAfterExpiredArlRequest(authInfo, phone.key, phone.lastName, arl, code),
                components.resolver.singleItemAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<ArlHolder>() {
            @Override
            public Object create(ArlHolder data, Throwable error) {
                return new PhoneUpdateEvent(data == null ? null : data.mARL, error);
            }
        });
    }

    /**
     * Adds an e-mail and an (encrypted) password to the signed-in account; the answer carries the
     * new ARL.
     */
    public final void updateEmailAndPassword(@Nullable String token, @NonNull String email, @NonNull String password) {
        RequestBuilder<ArlHolder> builder = RequestBuilder.ofLegacy(
                new AddCredentialsRequest(authInfo, email, password), components.resolver.singleItemAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<ArlHolder>() {
            @Override
            public Object create(ArlHolder data, Throwable error) {
                return new MailUpdateEvent(data == null ? null : data.mARL, error);
            }
        });
    }

    /**
     * Adds an e-mail and an (encrypted) password to an account whose ARL expired, sending the
     * stored ARL with them.
     */
    public final void setEmailAndPassword(@NonNull String email, @NonNull String password) {
        RequestBuilder<UserSession> builder = RequestBuilder.ofLegacy(
                new AddCredentialsAfterArlRequest(authInfo, SessionManager2.getCredentials().arl, email, password),
                components.resolver.tagAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        send(builder, new ResultFactory<UserSession>() {
            @Override
            public Object create(UserSession data, Throwable error) {
                return new ArlUpdateEvent(data, error);
            }
        });
    }

    /**
     * Links a Facebook account (its user id and access token) to the signed-in account.
     */
    public final void linkSocialAccount(@Nullable String token, @NonNull String fbUserId, @NonNull String accessToken) {
        new RequestManager2().send(new FacebookLoginRequest(new LinkEvent(eventBus), authInfo, fbUserId, accessToken));
    }

    /**
     * Links a Google account to the signed-in account, with the server auth code of the sign-in.
     */
    public final void linkGoogleAccount(@Nullable String token, @NonNull GoogleSignInAccount account) {
        new RequestManager2().send(new GooglePlusLoginRequest(new LinkEvent(eventBus), authInfo, account.c, account.h));
    }

    /**
     * Posts an {@link AccountUpdateEvent} when a link request succeeds (change) or fails (create).
     */
    static final class LinkEvent extends StateEvent {

        LinkEvent(@NonNull final EventBus eventBus) {
            super(new StateObserver() {
                @Override
                public void notifyCreate(StateEvent event, BaseRequest request) {
                    String title = request.error != null ? request.error.getTitle() : null;
                    eventBus.postSticky(new AccountUpdateEvent(null, new Exception(title)));
                }

                @Override
                public void notifyUpdate(StateEvent event, BaseRequest request) {
                }

                @Override
                public void notifyChange(StateEvent event, BaseRequest request) {
                    eventBus.postSticky(new AccountUpdateEvent(Boolean.TRUE, null));
                }

                @Override
                public void notifyClear(StateEvent event, BaseRequest request) {
                }
            });
        }

        @Override
        protected void beginCycle() {
        }

        @Override
        protected void createState(BaseRequest request) {
        }

        @Override
        protected void clearState(BaseRequest request) {
        }

        @Override
        protected void createStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected void clearStateFor(BaseRequest request, Listener listener) {
        }

        @Override
        protected void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

    /** Builds the event for one outcome. */
    interface ResultFactory<T> {
        Object create(@Nullable T data, @Nullable Throwable error);
    }

    /**
     * Runs the request on the io scheduler and posts the sticky event of its answer, or of its
     * error.
     */
    private <T> void send(@NonNull RequestBuilder<T> builder, @NonNull final ResultFactory<T> factory) {
        RequestExecutor executor = components.apiClient;
        Observable<T> request = executor.execute(builder.build());
        request.subscribeOn(executor.ioScheduler).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) {
                eventBus.postSticky(factory.create(data, null));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                eventBus.postSticky(factory.create(null, error));
            }
        });
    }
}
