/*
 * Listener with two no-argument callbacks: onAction, and onCancel for cancellation.
 */
package unnamed;

public interface ActionListener extends Listener
{
    void onAction();

    void onCancel();
}
