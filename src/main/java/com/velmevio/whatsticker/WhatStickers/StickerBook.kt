package com.velmevio.whatsticker.WhatStickers

import android.content.Context

/**
 * The packs this app offers to WhatsApp, kept in memory and archived by DataArchiver.
 */
object StickerBook {

    private var packs: MutableList<StickerPack> = ArrayList()

    /** Loads what DataArchiver wrote, so packs added before a restart are served again. */
    fun init(context: Context) {
        DataArchiver.readStickerPackJSON(context)?.let { packs = it }
    }

    /** Adds the pack unless a pack with its identifier is registered already. */
    fun addStickerPackExisting(pack: StickerPack) {
        if (packs.none { it.identifier == pack.identifier }) {
            packs.add(pack)
        }
    }

    fun getAllStickerPacks(): MutableList<StickerPack> = packs

    fun getStickerPackById(identifier: String): StickerPack? = packs.firstOrNull { it.identifier == identifier }
}
