/*
 * Serializable pack entry with an id, a category name and an image URL, each defaulting to an
 * empty string.
 */
package com.velmevio.whatsticker.Model

import java.io.Serializable

class StickerPackModel : Serializable {

    var id = ""
    var category_name = ""
    var imageURL = ""

}
