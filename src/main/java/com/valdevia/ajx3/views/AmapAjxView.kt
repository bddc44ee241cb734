package com.valdevia.ajx3.views

/**
 * The view that shows an Ajx page.
 */
class AmapAjxView {
    /** A page that an AmapAjxView shows. */
    interface AjxViewListener
}
