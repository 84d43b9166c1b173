package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;
import java.util.Arrays;

public final class LocalDataStore
{
  private static Context context;
  private static ContentResolver resolver;

  public static Comment findComment(String commentId, int serverType)
  {
    Comment comment = null;
    // Server type 0 never matches a single comment, so the lookup returns null without querying.
    if (serverType != 0)
    {
      resolver = context.getContentResolver();
      Cursor cursor = null;
      try
      {
        cursor = resolver.query(CommentsTable.uri, null,
          "_server_id = ? AND _server_type = ?", new String[]{commentId,
            String.valueOf(serverType)}, null);
        // Only the first matching row is used when several share the same server id and type.
        if ((cursor != null) && (cursor.getCount() > 0))
          comment = readComments(cursor)[0];
      }
      catch (Exception e)
      {
        e.printStackTrace();
        comment = null;
      }
      finally
      {
        if (cursor != null)
          cursor.close();
      }
    }
    return comment;
  }

  public static int deleteGroupsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    // Server type 0 clears every row; any other value limits the delete to that type.
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    // This deletes from the notifications URI, whatever the method name says.
    return resolver.delete(NotificationsTable.uri, whereClause,
      selectionArgs);
  }

  public static int insertFriendRequests(ArrayList<FriendRequest> friendRequests)
  {
    if (friendRequests == null)
      return -203;
    int length = friendRequests.size();
    if (length <= 0)
      return -203;
    resolver = context.getContentResolver();
    int unitStart = 0;
    int unitEnd = 0;
    StringBuilder bufferSql = new StringBuilder();
    ContentValues values = new ContentValues();
    // The provider runs the statement stored under "SQL syntax"; rows go in batches of 200.
    while (unitStart < length)
    {
      // Batch bounds: with 450 requests the batches are [0,200), [200,400) and [400,450).
      if (unitStart + 200 >= length)
        unitEnd = length;
      else
        unitEnd = unitStart + 200;
      bufferSql.setLength(0);
      bufferSql.append("insert into DBFriendRequests (");
      bufferSql.append("_server_type,");
      bufferSql.append("_people_id,");
      bufferSql.append("_name,");
      bufferSql.append("_icon) ");
      for (int i = unitStart; i < unitEnd; ++i)
      {
        FriendRequest friendRequest = friendRequests.get(i);
        if (friendRequest == null)
          continue;
        // A null element at unitStart is skipped without its SELECT, so the next row still gets a
        // leading " union " and the batch text starts with "union select".
        if (i > unitStart)
          bufferSql.append(" union ");
        bufferSql.append("select ");
        bufferSql.append(friendRequest.getServerType() + ",");
        // Null, empty, and the literal text "null" are all stored as SQL NULL.
        if ((friendRequest.getPeopleId() == null)
          || (friendRequest.getPeopleId().length() == 0)
          || (friendRequest.getPeopleId().equals("null")))
          bufferSql.append(null + ",");
        else
          bufferSql.append("'"
            + friendRequest.getPeopleId().replace("'", "''") + "',");
        if ((friendRequest.getName() == null)
          || (friendRequest.getName().length() == 0)
          || (friendRequest.getName().equals("null")))
          bufferSql.append(null + ",");
        else
          bufferSql.append("'" + friendRequest.getName().replace("'", "''")
            + "',");
        if ((friendRequest.getIcon() == null)
          || (friendRequest.getIcon().length() == 0)
          || (friendRequest.getIcon().equals("null")))
          bufferSql.append("null");
        else
          bufferSql.append("'" + friendRequest.getIcon().replace("'", "''")
            + "'");
      }
      values.clear();
      // The whole statement travels under the "SQL syntax" key and is sent to the people URI, not
      // a friend-request URI.
      values.put("SQL syntax", bufferSql.toString());
      resolver.insert(PeopleTable.peopleUri, values);
      unitStart += 200;
    }
    // Returns the input size, counting null elements that were skipped; -203 means null or empty
    // input.
    return length;
  }

  public static Account getAccount(int serverType)
  {
    Account account = null;
    resolver = context.getContentResolver();
    String where = "_server_type = ?";
    String[] selectionArgs = { Integer.toString(serverType) };
    Cursor cursor = resolver.query(AccountsTable.uri, null, where,
      selectionArgs, null);
    try
    {
      // Unlike the other lookups, a null cursor here throws in moveToFirst, is caught, and yields
      // null.
      if (cursor.moveToFirst())
        account = readAccounts(cursor)[0];
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return account;
  }

  /**
   * Resolves the group row by _order, then loads its members through the group-people link table.
   */
  public static Group getGroupByOrder(int order)
  {
    resolver = context.getContentResolver();
    String where = "_order";

    Cursor cursor = null;
    int groupId = 0;
    String name = null;
    boolean isFilter = true;

    try
    {
      cursor = resolver.query(GroupsTable.uri, null, where + " = ? ",
        new String[]{String.valueOf(order)}, null);
      // No group with this order returns null before any member query.
      if (cursor.moveToFirst())
      {
        // Column positions assume the groups table lays out id, order, name and filter flag as
        // columns 0 to 3.
        groupId = cursor.getInt(0);
        name = cursor.getString(2);
        isFilter = (cursor.getInt(3) != 0);
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On a failed group read the method still builds a group with id 0 and a null name.
      isFilter = true;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    where = "_group_id";

    Group group = null;
    People[] members = null;
    String[] serverIds = null;
    int[] serverTypes = null;
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id",
          "_server_type"}, where + " = ?",
        new String[]{String.valueOf(groupId)}, null);
      int length = cursor.getCount();
      int index = 0;
      if (length > 0)
      {
        serverIds = new String[length];
        serverTypes = new int[length];
        if (cursor.moveToFirst())
          do
          {
            serverIds[index] = cursor.getString(0);
            serverTypes[index] = cursor.getInt(1);
            index++;
          }
          while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    // A group with no linked people gets null members rather than an empty array.
    if (serverIds != null)
    {
      members = queryPeoplesByServerIds(serverIds, serverTypes);
      group = new Group(groupId, order, name, members, isFilter);
    }
    else
    {
      group = new Group(groupId, order, name, null, isFilter);
    }
    return group;
  }

  public static Group getGroupById(int groupId)
  {
    resolver = context.getContentResolver();
    Group group = null;
    People[] members = null;
    Cursor cursor = null;
    String name = null;
    int order = 0;
    boolean isFilter = true;
    try
    {
      cursor = resolver.query(GroupsTable.uri, null,
        "_id = ? ",
        new String[]{String.valueOf(groupId)}, null);
      // A missing id returns null; the finally block still closes the cursor.
      if (cursor.moveToFirst())
      {
        order = cursor.getInt(1);
        name = cursor.getString(2);
        isFilter = (cursor.getInt(3) != 0);
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      isFilter = true;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id",
          "_server_type"},
        "_group_id = ?",
        new String[]{String.valueOf(groupId)}, null);

      int length = cursor.getCount();
      int index = 0;
      if (length > 0)
      {
        String[] serverIds = new String[length];
        int[] serverTypes = new int[length];
        if (cursor.moveToFirst())
        {
          do
          {
            serverIds[index] = cursor.getString(0);
            serverTypes[index] = cursor.getInt(1);
            index++;

          }
          while (cursor.moveToNext());
          // Members are resolved only when the cursor reaches its first row; otherwise the group
          // is built with null members.
          members = queryPeoplesByServerIds(serverIds, serverTypes);
        }
        group = new Group(groupId, order, name, members, isFilter);
      }
      else
      {
        group = new Group(groupId, order, name, null, isFilter);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure while reading members drops the whole group, unlike getGroupByOrder, which
      // keeps it.
      group = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return group;
  }

  public static People[] getFriends(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    People[] peoples = null;
    StringBuffer buffer = new StringBuffer();
    // Names sort case-insensitively, so "alice" and "Bob" order as alice, Bob.
    buffer.append("UPPER(_name) ASC");
    try
    {
      // Server type 0 returns friends from every server.
      if (serverType == 0)
        cursor = resolver.query(PeopleTable.peopleUri, null,
          "_isFriend = 1", null, buffer.toString());
      else
        cursor = resolver.query(PeopleTable.peopleUri, null,
          "_server_type = ? AND _isFriend = 1",
          new String[]{String.valueOf(serverType)}, buffer.toString());

      if ((cursor != null) && (cursor.getCount() > 0))
        peoples = readPeoples(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      peoples = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return peoples;
  }

  public static People[] getGroupMembersByOrder(int order)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    int groupId = 0;
    try
    {
      cursor = resolver.query(GroupsTable.uri, null, "_order = ? ",
        new String[]{String.valueOf(order)}, null);
      // If no group has this order, groupId stays 0 and the member query runs against group id 0.
      if (cursor.moveToFirst())
        groupId = cursor.getInt(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      groupId = 0;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }

    String[] serverIds = null;
    int[] serverTypes = null;
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id", "_server_type"},
        "_group_id = ? ",
        new String[]{String.valueOf(groupId)}, null);
      // No linked people returns null; the finally block still closes the cursor.
      if (!cursor.moveToFirst())
        return null;
      int length = cursor.getCount();
      serverIds = new String[length];
      serverTypes = new int[length];
      int index = 0;
      do
      {
        serverIds[index] = cursor.getString(0);
        serverTypes[index] = cursor.getInt(1);
        index++;
      }
      while (cursor.moveToNext());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    // After an exception the arrays may be null or partly filled when handed to the people lookup.
    return queryPeoplesByServerIds(serverIds, serverTypes);
  }

  public static Post[] getOlderPosts(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    Post[] posts = null;
    StringBuffer buffer = new StringBuffer();
    // The full SELECT goes in the selection argument, and the "SQL syntax" sort order tells the
    // provider to run it raw; serverType is an int, so concatenating it adds no quoting risk.
    buffer.append("select * from DBOlderPosts");
    if (serverType == 0)
      buffer.append(" order by ");
    else
      buffer.append(" where _server_type = " + serverType + " order by ");
    buffer.append("_created_time");
    buffer.append(" DESC ");

    String sql = buffer.toString();
    // The message string is built but never used.
    String message = "sqlsyntax : " + sql;
    try
    {
      cursor = resolver.query(PostsTable.olderPostsUri, null, sql, null,
        "SQL syntax");

      if ((cursor != null) && (cursor.getCount() > 0))
        posts = parsePosts(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return posts;
  }

  public static MessageThread[] getMessageThreads(int serverType)
  {
    MessageThread[] threads = null;
    resolver = context.getContentResolver();
    Cursor cursor = null;
    try
    {
      // Server type 0 lists threads from every server, newest update first.
      if (serverType != 0)
        cursor = resolver.query(
          MessageThreadsTable.uri,
          null,
          "_server_type = ? ",
          new String[]{String.valueOf(serverType)},
          "_updated_time DESC");
      else
        cursor = resolver
          .query(
            MessageThreadsTable.uri,
            null,
            null,
            null,
            "_updated_time DESC");

      if ((cursor != null) && (cursor.getCount() > 0))
        threads = readThreads(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return threads;
  }

  public static int deleteFriendRequestsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    return resolver.delete(FriendRequestsTable.uri, whereClause,
      selectionArgs);
  }

  public static int deleteEventsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    return resolver.delete(EventHostTable.uri, whereClause,
      selectionArgs);
  }

  /**
   * Unlike the other methods this is an instance method, because the comparator takes this.
   */
  public final People[] getRecentPeople(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    People[] array = null;
    String sql = "select * from DBRecentPeople";
    if (serverType == 0) {
      sql = sql + " order by _group_id DESC";
    } else {
      // Newest first assumes a higher _group_id means more recent.
      sql = sql + " where _server_type = " + serverType + " order by _group_id DESC";
    }
    try{
      cursor = resolver.query(GroupPeopleTable.recentPeopleUri, null,
              sql, null, "SQL syntax");
      if (cursor.moveToFirst())
      {
        int length = cursor.getCount();
        if (length > 0)
        {
          String[] serverIds = new String[length];
          int[] serverTypes = new int[length];
          int index = 0;
          do
          {
            // Column 4 holds the server id and column 3 the server type in the recent-people rows.
            serverIds[index] = cursor.getString(4);
            serverTypes[index] = cursor.getInt(3);
            index++;
          }while (cursor.moveToNext());

          array = queryPeoplesByServerIds(serverIds, serverTypes);
          // The comparator receives the ids in query order, presumably to restore recency order
          // after the people lookup; a null result from that lookup throws here and is caught, so
          // null is returned.
          Arrays.sort(array, new PeopleComparator(this, serverIds));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally {
      if (cursor != null)
        cursor.close();
    }
    return array;
  }

}
