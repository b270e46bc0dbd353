/*
 * Serializable record of one sticker pack's details, with every scalar field held as a string,
 * plus the list of StickerModel entries that belong to it.
 */
package com.velmevio.whatsticker.Model

import java.io.Serializable
import java.util.ArrayList

class StikerDetailsModel : Serializable {

    var categoryId = ""
    var subcategoryId = ""
    var stickerpack_name = ""
    var stickerpack_ZIPURl = ""
    var stickerpack_ZIPSIZE = ""
    var trayImageURL = ""
    var publisher = ""
    var publisherEmail = ""
    var publisherWebsite = ""
    var privacypolicy = ""
    var licenseAgreementWebsite = ""
    var iosAppStoreLink = ""
    var androidPlaystoreLink = ""
    /**
     * Likes and downloads are strings, so any counting or sorting needs them parsed first.
     */
    var likes = ""
    var downloads = ""
    var createdAt = ""
    var updatedAt = ""
    var deletedAt = ""
    /**
     * Each instance starts with its own empty list, so stickers can be appended without a null
     * check.
     */
    var stickerModelArrayList : ArrayList<StickerModel> = ArrayList<StickerModel>()
    /**
     * Premium is text defaulting to "true", so checks must compare strings, not Booleans.
     */
    var premium = "true"

}
