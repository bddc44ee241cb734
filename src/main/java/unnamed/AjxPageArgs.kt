package unnamed

/**
 * The arguments an Ajx page is opened with.
 */
class AjxPageArgs
