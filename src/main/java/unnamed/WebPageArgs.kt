package unnamed

/**
 * The arguments a web page is opened with.
 */
class WebPageArgs
