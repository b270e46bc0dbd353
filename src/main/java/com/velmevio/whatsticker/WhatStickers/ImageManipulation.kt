package com.velmevio.whatsticker.WhatStickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

object ImageManipulation {

    /**
     * Decodes the image at [uri] and writes it as a 512x512 WebP sticker into the app's own
     * storage for the pack. Returns the file URI of the written sticker.
     */
    fun convertImageToWebP(uri: Uri?, packIdentifier: String, name: String, context: Context): Uri {
        val bitmap = context.contentResolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("not an image: $uri")
        val target = File(context.filesDir, "stickers/$packIdentifier/$name.webp")
        target.parentFile!!.mkdirs()
        FileOutputStream(target).use {
            Bitmap.createScaledBitmap(bitmap, 512, 512, true).compress(Bitmap.CompressFormat.WEBP, 90, it)
        }
        return Uri.fromFile(target)
    }
}
