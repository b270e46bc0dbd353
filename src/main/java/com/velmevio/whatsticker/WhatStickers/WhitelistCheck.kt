/*
 * Builds a query URI to another app's provider that names this app's authority and a pack
 * identifier, then reads the result column of the first row.
 */
package com.velmevio.whatsticker.WhatStickers

import android.content.Context
import android.net.Uri
import com.velmevio.whatsticker.BuildConfig

object WhitelistCheck {

    private const val WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check"

    /** Asks WhatsApp whether it has added this app's pack; false when nothing answers. */
    fun isWhitelisted(context: Context, identifier: String): Boolean {
        val uri = Uri.Builder().scheme("content").authority(WHITELIST_AUTHORITY).appendPath("is_whitelisted")
            .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
            .appendQueryParameter("identifier", identifier).build()
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                // Only a result of exactly 1 counts; an empty cursor, a null cursor or a thrown
                // exception all give false.
                it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("result")) == 1
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
