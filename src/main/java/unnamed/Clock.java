/*
 * Abstracts reading the current time in milliseconds; WallClock implements it.
 */
package unnamed;

public interface Clock {

    long currentMillis();

}
