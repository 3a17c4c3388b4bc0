/*
 * Four load priority levels, ordered from IMMEDIATE down to LOW.
 */
package unnamed;

public enum LoadPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;

    LoadPriority() {
    }
}
