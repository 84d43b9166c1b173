/*
 * One row of IndexedPeopleAdapter: a person row has person set, and a header row has only its
 * label.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.People;

public final class ListEntry //对 Friend 的 wrapper
{
   public People person;
   public String label;

   final IndexedPeopleAdapter adapter;
	
   public ListEntry(IndexedPeopleAdapter adapter)
   {
      this.adapter = adapter;
   }
}
