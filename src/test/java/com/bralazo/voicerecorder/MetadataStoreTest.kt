package com.bralazo.voicerecorder

import app.data.MetadataStore
import app.model.MarkerSet
import app.models.RecordingTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetadataStoreTest {

    @Test
    fun markersTagAndCoverFollowAMovedFile() {
        MetadataStore.get().save(MarkerSet().apply {
            path = "/rec/a.m4a"
            markers = arrayListOf(150, 420)
            tag = RecordingTag("Work", 0xFF112233.toInt(), null)
            coverPath = "/pics/c.jpg"
        })

        MetadataStore.get().updatePath("/rec/a.m4a", "/rec/.nomedia/a.m4a")

        assertNull(MetadataStore.getInstance().findByPath("/rec/a.m4a"))
        val moved = MetadataStore.getInstance().findByPath("/rec/.nomedia/a.m4a")!!
        assertEquals(listOf(150, 420), moved.markers())
        assertEquals("Work", moved.tag.toString())
        assertEquals(0xFF112233.toInt(), moved.tag!!.textColor())
        assertNull(moved.tag!!.backgroundColor)
        assertEquals("/pics/c.jpg", moved.coverPath)
        assertEquals("/rec/.nomedia/a.m4a", moved.path)
    }
}
