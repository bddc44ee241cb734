package unnamed

/**
 * A part that a Feature registers.
 */
interface FeatureComponent
