/*
 * Holds one pack's metadata and sticker list. The fields default to empty strings, so the
 * no-argument constructor can be filled field by field, as readStickerPackJSON does. The full
 * constructor copies its arguments, then decodes the tray image from the URI's file path, scales
 * it and writes it into the pack's folder. It stores the written path in trayImageFile.
 */
package com.velmevio.whatsticker.WhatStickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * A sticker pack as WhatsApp reads it through StickerContentProvider. The full constructor
 * writes the tray image as the 96x96 PNG icon WhatsApp asks for, next to the pack's stickers.
 */
class StickerPack() {

    var identifier = ""
    var name = ""
    var publisher = ""
    var trayImageFile = ""
    var publisherEmail = ""
    var publisherWebsite = ""
    var privacyPolicyWebsite = ""
    var licenseAgreementWebsite = ""
    var androidPlayStoreLink = ""
    var iosAppStoreLink = ""
    var stickers: MutableList<Sticker> = ArrayList()

    constructor(
        identifier: String, name: String, publisher: String, trayImageUri: Uri?,
        publisherEmail: String, publisherWebsite: String, privacyPolicyWebsite: String,
        licenseAgreementWebsite: String, androidPlayStoreLink: String, iosAppStoreLink: String,
        stickers: MutableList<Sticker>, context: Context
    ) : this() {
        this.identifier = identifier
        this.name = name
        this.publisher = publisher
        this.publisherEmail = publisherEmail
        this.publisherWebsite = publisherWebsite
        this.privacyPolicyWebsite = privacyPolicyWebsite
        this.licenseAgreementWebsite = licenseAgreementWebsite
        this.androidPlayStoreLink = androidPlayStoreLink
        this.iosAppStoreLink = iosAppStoreLink
        this.stickers = stickers
        // A null URI, a null path or an undecodable file returns early and leaves trayImageFile at
        // its default.
        val tray = trayImageUri?.path?.let { BitmapFactory.decodeFile(it) } ?: return
        val icon = File(context.filesDir, "stickers/$identifier/tray_icon.png")
        icon.parentFile!!.mkdirs()
        FileOutputStream(icon).use {
            Bitmap.createScaledBitmap(tray, 96, 96, true).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The absolute path is stored here; the provider exposes only its file name.
        trayImageFile = icon.absolutePath
    }
}
