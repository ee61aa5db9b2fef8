/*
 * Dagger factory that builds a new OkHttpClient on each get() from injected parts: a hostname
 * verifier, a connection pool, a dispatcher and one application interceptor. It also reads a
 * timeout from AppSettings on each get(), validates it and uses it as both the connect and read
 * timeout. Whether clients share a pool or dispatcher depends on the providers passed in.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final StorageModule storageModule;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  private final Provider<ConnectionPool> connectionPoolProvider;

  private final Provider<AuthenticatedInterceptor> interceptorProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private HttpClientFactory(
      StorageModule storageModule,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<AuthenticatedInterceptor> interceptorProvider,
      Provider<Dispatcher> dispatcherProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert hostnameVerifierProvider != null;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
    assert connectionPoolProvider != null;
    this.connectionPoolProvider = connectionPoolProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four dependencies are fetched before any validation, so they are obtained even when the
    // timeout is then rejected.
    HostnameVerifier verifier = hostnameVerifierProvider.get();
    ConnectionPool pool = connectionPoolProvider.get();
    AuthenticatedInterceptor interceptor = interceptorProvider.get();
    Dispatcher dispatcher = dispatcherProvider.get();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Read on every get(), so a changed setting affects only clients built afterwards. Example:
    // 15000 gives duration 15000 and millis 15000, which passes every check and sets 15-second
    // connect and read timeouts.
    int timeout = AppSettings.getDelayMs();
    long duration = timeout;
    TimeUnit unit = TimeUnit.MILLISECONDS;
    // Validate the timeout before storing it directly on the builder
    if (duration < 0L) {
      throw new IllegalArgumentException("timeout < 0");
    }
    if (unit == null) {
      throw new IllegalArgumentException("unit == null");
    }
    // These checks reject a value whose millisecond form exceeds Integer.MAX_VALUE, and a positive
    // value that rounds down to zero milliseconds.
    long millis = unit.toMillis(duration);
    if (millis > 2147483647L) {
      throw new IllegalArgumentException("Timeout too large.");
    }
    if (millis == 0L && duration > 0L) {
      throw new IllegalArgumentException("Timeout too small.");
    }
    builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
    // Passes the raw int, which equals millis because the unit is already milliseconds.
    builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
    // A null verifier fails here with a named NullPointerException before the client is built.
    if (verifier == null) {
      throw new NullPointerException("hostnameVerifier == null");
    }
    builder.hostnameVerifier(verifier);
    builder.connectionPool(pool);
    builder.dispatcher(dispatcher);
    // addInterceptor registers an application interceptor, which OkHttp invokes once per call
    // rather than once per network request.
    builder.addInterceptor(interceptor);
    return Preconditions.checkNotNull(
        builder.build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      StorageModule storageModule,
      Provider<HostnameVerifier> hostnameVerifierProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<AuthenticatedInterceptor> interceptorProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new HttpClientFactory(
        storageModule, hostnameVerifierProvider, connectionPoolProvider, interceptorProvider, dispatcherProvider);
  }
}
