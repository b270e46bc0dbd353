/*
 * Serves sticker-pack data through a content provider, reading the packs from the StickerBook
 * singleton that onCreate loads from the archive file. A UriMatcher turns each URI into one of
 * four codes. query builds in-memory cursors for pack metadata and sticker lists, openAssetFile
 * finds a tray or sticker file by its name within a pack, and getType reports the matching MIME
 * type. The provider is read-only: insert, delete and update throw.
 */
package com.velmevio.whatsticker.WhatStickers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.velmevio.whatsticker.BuildConfig
import java.io.File

/**
 * Answers WhatsApp's sticker-pack queries from StickerBook: metadata, metadata/<identifier>,
 * stickers/<identifier> and the files under stickers_asset/<identifier>/<file>.
 */
class StickerContentProvider : ContentProvider() {

    /**
     * Each '*' matches exactly one path segment of any text.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, "metadata", METADATA)
        addURI(AUTHORITY, "metadata/*", METADATA_SINGLE)
        addURI(AUTHORITY, "stickers/*", STICKERS)
        addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET)
    }

    override fun onCreate(): Boolean {
        // Loads the packs before any query can arrive.
        StickerBook.init(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return when (matcher.match(uri)) {
            METADATA -> packCursor(StickerBook.getAllStickerPacks())
            // An unknown identifier yields an empty cursor, not an error.
            METADATA_SINGLE -> packCursor(listOfNotNull(StickerBook.getStickerPackById(uri.lastPathSegment!!)))
            STICKERS -> {
                val cursor = MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji"))
                StickerBook.getStickerPackById(uri.lastPathSegment!!)?.stickers?.forEach {
                    // Emojis are joined with commas, so a list of 'a' and 'b' becomes 'a,b'.
                    cursor.addRow(arrayOf(it.fileName, it.emojis.joinToString(",")))
                }
                cursor
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    private fun packCursor(packs: List<StickerPack>): Cursor {
        // The column order here must match the value order in addRow below.
        val cursor = MatrixCursor(arrayOf("sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"))
        for (pack in packs) {
            // Only the file name is sent, so '.../stickers/p1/tray_icon.png' becomes
            // 'tray_icon.png', and the caller then fetches it through stickers_asset.
            cursor.addRow(arrayOf(pack.identifier, pack.name, pack.publisher, File(pack.trayImageFile).name,
                pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                pack.privacyPolicyWebsite, pack.licenseAgreementWebsite))
        }
        return cursor
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        if (matcher.match(uri) != STICKERS_ASSET) throw IllegalArgumentException("Unknown URI: $uri")
        // For stickers_asset/p1/a.webp the segments are stickers_asset, p1 and a.webp.
        val segments = uri.pathSegments
        val pack = StickerBook.getStickerPackById(segments[1]) ?: return null
        val fileName = segments[2]
        // The tray name is checked first, so a sticker with the same file name is never served.
        val file = if (File(pack.trayImageFile).name == fileName) File(pack.trayImageFile)
            else pack.stickers.firstOrNull { it.fileName == fileName }?.uri?.path?.let { File(it) } ?: return null
        // Opens the whole file read-only: offset 0 with unknown length.
        return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
            AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        METADATA -> "vnd.android.cursor.dir/vnd.$AUTHORITY.metadata"
        METADATA_SINGLE -> "vnd.android.cursor.item/vnd.$AUTHORITY.metadata"
        STICKERS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.stickers"
        // Only .png names, such as the tray icon, get image/png; all others get image/webp.
        STICKERS_ASSET -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    companion object {
        // WhitelistCheck sends this same authority when it asks about a pack.
        private const val AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY
        private const val METADATA = 1
        private const val METADATA_SINGLE = 2
        private const val STICKERS = 3
        private const val STICKERS_ASSET = 4
    }
}
