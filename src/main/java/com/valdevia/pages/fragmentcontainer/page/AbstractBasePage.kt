package com.valdevia.pages.fragmentcontainer.page

import android.content.Context

/**
 * The app's page base: a page opened with its args, told when it is attached, started and visible.
 */
abstract class AbstractBasePage<Args> {
    var args: Args? = null

    open fun onAttach(context: Context?) {}

    open fun onPageStart() {}

    open fun onPageVisible() {}
}
