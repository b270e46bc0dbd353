/*
 * Saves sticker packs as one JSON array in the app's files folder and rebuilds them from it, and
 * extracts zip archives into a folder. writeStickerBookJSON and readStickerPackJSON share the file
 * and the key names, so a field added to one must be added to the other. unzip stands apart: it
 * resolves each entry against the canonical target folder and skips any entry that lands outside
 * it.
 */
package com.velmevio.whatsticker.WhatStickers

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

object DataArchiver {

    private const val BOOK_FILE = "sticker_book.json"

    /** Extracts the zip at [zipPath] into [targetDir]; entries may not leave that folder. */
    fun unzip(zipPath: String, targetDir: String) {
        val root = File(targetDir).canonicalFile
        // nextEntry returns null after the last entry, which ends the sequence; use closes the
        // stream even when a copy throws.
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val out = File(root, entry.name).canonicalFile
                // Canonical paths remove '..' and links, so an entry such as '../x' resolves
                // outside root and is skipped; an entry that resolves to root itself also fails,
                // because of the added separator.
                if (!out.path.startsWith(root.path + File.separator)) return@forEach
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // Parent folders are created here as well, since a file entry may come without
                    // its folder entry, or before it.
                    out.parentFile!!.mkdirs()
                    // copyTo stops at the end of the current entry, not at the end of the archive.
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
            }
        }
    }

    fun writeStickerBookJSON(packs: List<StickerPack>, context: Context) {
        val array = JSONArray()
        for (pack in packs) {
            val stickers = JSONArray()
            for (sticker in pack.stickers) {
                stickers.put(JSONObject().put("identifier", sticker.identifier)
                    .put("uri", sticker.uri.toString()).put("emojis", JSONArray(sticker.emojis)))
            }
            // Each key here must match a getString call in readStickerPackJSON.
            array.put(JSONObject().put("identifier", pack.identifier).put("name", pack.name)
                .put("publisher", pack.publisher).put("trayImageFile", pack.trayImageFile)
                .put("publisherEmail", pack.publisherEmail).put("publisherWebsite", pack.publisherWebsite)
                .put("privacyPolicyWebsite", pack.privacyPolicyWebsite)
                .put("licenseAgreementWebsite", pack.licenseAgreementWebsite)
                .put("androidPlayStoreLink", pack.androidPlayStoreLink)
                .put("iosAppStoreLink", pack.iosAppStoreLink).put("stickers", stickers))
        }
        // Replaces the whole file, so the last call wins.
        File(context.filesDir, BOOK_FILE).writeText(array.toString())
    }

    /** The packs written last, or null when nothing was written. */
    fun readStickerPackJSON(context: Context): MutableList<StickerPack>? {
        val file = File(context.filesDir, BOOK_FILE)
        // A missing file gives null, while a file holding an empty array gives an empty list.
        if (!file.exists()) return null
        val array = JSONArray(file.readText())
        val packs = ArrayList<StickerPack>()
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            val pack = StickerPack()
            // getString throws JSONException when a key is absent, so every field is required.
            pack.identifier = json.getString("identifier")
            pack.name = json.getString("name")
            pack.publisher = json.getString("publisher")
            pack.trayImageFile = json.getString("trayImageFile")
            pack.publisherEmail = json.getString("publisherEmail")
            pack.publisherWebsite = json.getString("publisherWebsite")
            pack.privacyPolicyWebsite = json.getString("privacyPolicyWebsite")
            pack.licenseAgreementWebsite = json.getString("licenseAgreementWebsite")
            pack.androidPlayStoreLink = json.getString("androidPlayStoreLink")
            pack.iosAppStoreLink = json.getString("iosAppStoreLink")
            val stickers = json.getJSONArray("stickers")
            for (j in 0 until stickers.length()) {
                val sticker = stickers.getJSONObject(j)
                val emojis = sticker.getJSONArray("emojis")
                // Uri.parse reverses the toString used when writing.
                pack.stickers.add(Sticker(sticker.getString("identifier"), Uri.parse(sticker.getString("uri")),
                    (0 until emojis.length()).map { emojis.getString(it) }))
            }
            packs.add(pack)
        }
        return packs
    }
}
