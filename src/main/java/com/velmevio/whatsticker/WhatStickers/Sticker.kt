package com.velmevio.whatsticker.WhatStickers

import android.net.Uri

/**
 * One sticker of a pack: its WebP file in the app's storage and its emojis.
 */
class Sticker(val identifier: String, val uri: Uri, val emojis: List<String>) {

    val fileName: String
        get() = uri.lastPathSegment ?: identifier
}
