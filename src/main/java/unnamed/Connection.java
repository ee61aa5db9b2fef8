package unnamed;

import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * One HTTP exchange of the legacy request queue. execute answers a result code: 2 when the
 * response came back, 106 on a server failure, 107 without network, 108 during maintenance.
 */
@Deprecated
public interface Connection {
    byte RESULT_OK = 2;
    byte RESULT_SERVER_FAILURE = 106;
    byte RESULT_NO_NETWORK = 107;
    byte RESULT_MAINTENANCE = 108;

    /**
     * Sends the request and waits for the response status.
     *
     * @param apiCall true for a gateway API method, whose body is read by the caller
     */
    byte execute(boolean apiCall);

    /**
     * The response body after a successful execute, else null.
     */
    @Nullable
    InputStream getInputStream();

    void close();
}
