package unnamed;

/**
 * One item that a tracked event carries.
 */
public interface Item {
}
