package unnamed;

/**
 * Declares a single method, so a lambda can implement it.
 */
public interface Task2 {
	
	/**
     * Executes whatever code you need to when a task is to be executed.
     */
    void execute();

}
