package unnamed;

/**
 * What a player plays.
 */
public interface MediaSource {
}
