/*
 * Receives the four request state notifications, each with the request and its StateEvent.
 */
package unnamed;

public interface StateObserver {
	void notifyCreate(StateEvent event, BaseRequest request);

	void notifyUpdate(StateEvent event, BaseRequest request);

	void notifyChange(StateEvent event, BaseRequest request);

	void notifyClear(StateEvent event, BaseRequest request);
}
