/*
 * Orders playlist entries by title with String.compareTo, so the order is case-sensitive and by
 * character code; titles must not be null.
 */
package com.nortavel.nssgg.act;

import java.util.Comparator;

import com.nortavel.nssgg.data.PlaylistItem;

// 歌曲名字比较时使用的Comparator
public final class SongNameComparator implements Comparator {

    final LcPlaylistActivity activity;

    public SongNameComparator(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        PlaylistItem item1 = (PlaylistItem) o1;
        PlaylistItem item2 = (PlaylistItem) o2;

        String songName1 = item1.title;
        String songName2 = item2.title;

        return songName1.compareTo(songName2);
    }
}
