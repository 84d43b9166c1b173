/*
 * Builds the post list for a filter value. Filters 1 to 4 read posts by page, by the accounts'
 * people ids or by service masks; any other value is looked up as a group and uses its members'
 * ids. The list is then trimmed to posts whose service type shares a bit with a visible account,
 * and the returned array is never null.
 */
package com.nortavel.nssgg.actions;

import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Post;

import java.util.Arrays;

public final class PostQueries
{
	/**
	 * The bits collectPosts may merge, in the order their lists are joined before sorting.
	 */
	private static final int[] serviceMasks = { 4, 1, 2, 8 };

	public static Post[] getPostsForFilter(SnsApi api, int filter)
	{
		Post[] posts;
		// Looked up for every filter, but only the final else branch reads it, and there it must
		// be non-null.
		Group group = api.findItem(filter);
		if (filter == 1)
			posts = api.getPostsByPage(450);
		else if (filter == 3)
			posts = collectPosts(api, 12);
		else if (filter == 2)
		{
			Account[] accounts = api.getAccounts();
			if (accounts != null)
			{
				// Filter 2 uses each account's people id, in account order.
				String[] peopleIds = new String[accounts.length];
				int count = accounts.length;
				int j = 0;
				while (j < count)
				{
					peopleIds[j] = accounts[j].getPeopleId();
					j++;
				}
				posts = api.getPostsByIds(peopleIds);
			} else
				posts = null;
		} else if (filter == 4)
			posts = collectPosts(api, 2);
		else {
			People[] people = group.getPeople();
			if (people != null) {
				int count = people.length;
				String[] peopleIds = new String[count];
				// A null member leaves a null id at its index, so ids stay aligned with the people
				// array.
				for (int m = 0; m < count; m++)
					if (people[m] != null)
						peopleIds[m] = people[m].getPeopleId();
				posts = api.getPostsByIds(peopleIds);
			} else
			posts = null;
		}

		if (posts == null)
			posts = new Post[0];
		else
		{
			// keep only posts whose service belongs to a visible account
			int visibleTypes = 0;
			Account[] accounts = api.getAccounts();
			// Without accounts no filtering happens and the posts pass through unchanged.
			if (accounts != null)
			{
				int accountCount = accounts.length;
				int i3 = 0;
				while (i3 < accountCount)
				{
					// visibleTypes is the OR of the visible accounts' types. For example, visible
					// types 1 and 4 give 5, so a type-2 post is dropped and a type-4 post kept.
					if (accounts[i3].isVisible())
						visibleTypes |= accounts[i3].getServerType();
					i3++;
				}

				// Two passes: the first counts matches to size the array exactly, the second
				// copies them in their original order.
				int matchCount = 0;
				for (Post post : posts)
					if ((post.getServerType() & visibleTypes) != 0)
						matchCount++;
				if (matchCount > 0)
				{
					Post[] filtered = new Post[matchCount];
					int k1 = 0;
					for (Post post : posts)
					{
						if ((post.getServerType() & visibleTypes) == 0)
							continue;
						filtered[k1] = post;
						k1++;
					}
					posts = filtered;
				} else
					posts = null;
			}
			// No matching post gives an empty array rather than null.
			if (posts == null)
				posts = new Post[0];
		}

		return posts;
	}

	/**
	 * Joins the per-mask lists for each serviceMasks bit present in typeMask, then sorts them
	 * together. For example, 12 selects masks 4 and 8, while 2 selects only 2.
	 */
	private static Post[] collectPosts(SnsApi api, int typeMask)
	{
		Post[] posts = null;
		if (typeMask == 0)
			api.getPostsByCategory(0);
		else
		{
			// gather the posts of every selected service type, then sort them together
			Post[][] postsByType = new Post[serviceMasks.length][0];
			int[] counts = new int[serviceMasks.length];
			int total = 0;
			int offset;
			int m = 0;
			while (m < serviceMasks.length)
			{
				if ((serviceMasks[m] & typeMask) != 0)
				{
					postsByType[m] = api.getPostsByCategory(serviceMasks[m]);
					if (postsByType[m] != null)
					{
						counts[m] = postsByType[m].length;
						total += counts[m];
					}
				}
				m++;
			}
			posts = new Post[total];
			offset = 0;
			int n = 0;
			while (n < serviceMasks.length)
			{
				if (postsByType[n] != null)
				{
					System.arraycopy(postsByType[n], 0, posts, offset, counts[n]);
					offset += counts[n];
				}
				n++;
			}
			// Uses Post's natural ordering; Post must be Comparable or sort throws
			// ClassCastException.
			Arrays.sort(posts);
		}

		return posts;
	}
}
