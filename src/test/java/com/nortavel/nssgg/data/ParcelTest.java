/*
 * Checks that Comment and Tag keep their data through a write to and a read from an
 * android.os.Parcel. roundTrip writes a value, rewinds the parcel, reads a new object with the
 * type's CREATOR, and recycles the parcel.
 */
package com.nortavel.nssgg.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Object roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The rewind is required: after writing, the position sits at the end, and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();
        return copy;
    }

    @Test
    public void commentSurvivesAParcel() {
        Comment comment = new Comment(7, 1, "post-1", "c-9", 1, "u-2", "Ann", 1000L, "hdr", "Hdr",
                "Nice photo", "icon", "large", true, 2000L, 3);
        Comment copy = (Comment) roundTrip(comment, Comment.CREATOR);
        // The comparison uses toString, so it covers only the fields that toString prints.
        assertEquals(comment.toString(), copy.toString());
    }

    @Test
    public void tagKeepsPersonTextAndPlace() {
        Tag tag = new Tag();
        tag.setText("Ann");
        tag.setLeft(40f);
        tag.setTop(20f);
        tag.setWidth(100);
        tag.setHeight(80);
        tag.setPeopleId("u-2");
        Tag copy = (Tag) roundTrip(tag, Tag.CREATOR);
        // Values set with setText, setLeft and setTop come back through getMessage, getXCoord and
        // getYCoord.
        assertEquals("Ann", copy.getMessage());
        assertEquals("u-2", copy.getPeopleId());
        assertEquals(40.0, copy.getXCoord(), 0.0);
        assertEquals(20.0, copy.getYCoord(), 0.0);
        assertEquals(100, copy.getTagWidth());
        assertEquals(80, copy.getTagHeight());
    }
}
