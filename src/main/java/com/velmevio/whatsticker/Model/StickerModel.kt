/*
 * Serializable sticker record with an id, its category id and an image URL, all empty strings by
 * default.
 */
package com.velmevio.whatsticker.Model

import java.io.Serializable

class StickerModel : Serializable {

    var id  =  ""
    var category_id  = ""
    var imageURL = ""

}
