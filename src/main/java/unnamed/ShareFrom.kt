package unnamed

/**
 * Where a share comes from: an H5 page, an AJX page, or the app's own screens.
 */
enum class ShareFrom {
    FROM_H5,
    FROM_AJX,
    FROM_NATIVE
}
