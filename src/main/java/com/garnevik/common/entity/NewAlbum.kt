/*
 * Holds string fields plus an AlbumData; only index can be reassigned, and since it is a
 * constructor property, changing it changes equals and hashCode.
 */
package com.garnevik.common.entity

data class NewAlbum(
        val aid: String,
        val album_data: AlbumData,
        val applet_is_show: String,
        val deleted: String,
        val floor_title: String,
        val id: String,
        val sid: String,
        val sort: String,
        val title: String,
        var index: Int
)
