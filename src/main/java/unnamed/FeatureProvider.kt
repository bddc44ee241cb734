package unnamed

/**
 * Something that provides a Feature.
 */
interface FeatureProvider
