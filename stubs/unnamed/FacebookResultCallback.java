// Stand-in for the Facebook SDK's result callback (FacebookCallback; outside SDK that can't be had
// here), with the member the handler has.
package unnamed;

public interface FacebookResultCallback<T> {
    void onLoginCancelled();
}
