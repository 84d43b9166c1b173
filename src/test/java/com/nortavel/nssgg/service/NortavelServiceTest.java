/*
 * Serves a tab-separated list from the test list server, reloads NortavelService and checks that
 * category 1 holds one PlaylistItem per non-empty line. The fields are taken in order: title,
 * address, type, two item values and an optional description.
 */
package com.nortavel.nssgg.service;

import static org.junit.Assert.assertEquals;

import com.nortavel.nssgg.act.ListServerTestBase;
import com.nortavel.nssgg.data.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NortavelServiceTest extends ListServerTestBase {

    @Test
    public void aCategoryListsTheItemsTheListServerServes() throws Exception {
        // The second line has only five fields, so it has no description, and the blank line
        // yields no item: three items in all.
        serve("203.0.113.10/lists/zuire/index",
                "Tea House\tteahouse\ts\t0\t1\tA play in three acts\n"
                + "Old Tales\told/tales\ts\t12\t0\n\n"
                + "More\tmore\td\t0\t0\tSub-categories\n");

        NortavelService service = NortavelService.getInstance();
        service.reload();

        PlaylistItem[] hot = service.getItems(1);
        assertEquals(3, hot.length);
        assertEquals("Tea House", hot[0].title);
        assertEquals("teahouse", hot[0].address);
        assertEquals("1", hot[0].itemA2);
        assertEquals("A play in three acts", hot[0].description);
        assertEquals("12", hot[1].itemA1);
        assertEquals("d", hot[2].type);
        // A category the server has no list for stays empty.
        assertEquals(0, service.getItems(0).length);
    }
}
