/*
 * Holds one message entry for the message widget: a thread id, text, a timestamp, a position and,
 * for type 2 entries, extra and attachment strings. The constructor fills in empty strings and a
 * zero position, and then one of the two init methods sets the type and the fields, parsing the
 * timestamp from a decimal string. compareTo orders items by descending timestamp, so sorting puts
 * the newest first.
 */
package com.nortavel.nssgg.ui.widget;

final class MessageItem implements Comparable
{
   private MessageItem(MessageWidgetService messagewidgetservice)
   {
      service = messagewidgetservice;
      threadId = "";
      content = "";
      position = 0L;
      extra = "";
      attachment = "";
   }


   /**
    * The byte argument is ignored; this just forwards to the private constructor.
    */
   MessageItem(MessageWidgetService messagewidgetservice, byte b)
   {
      this(messagewidgetservice);
   }

   public final String getThreadId()
   {
      return threadId;
   }

   // Type 1 item
   public final void initSimple(String id, String time, String text, long pos)
   {
      type = 1;
      threadId = id;
      // A null or non-numeric time makes Long.parseLong throw NumberFormatException after type and
      // threadId are already set, leaving content and position as they were.
      timestamp = Long.parseLong(time);
      content = text;
      position = pos;
   }

   // Type 2 item, carrying extra and attachment data
   public final void initDetailed(String id, String text, String time, String extraValue, String attachmentValue, long pos)
   {
      // The parameter order differs from initSimple: text comes before time here.
      type = 2;
      threadId = id;
      content = text;
      timestamp = Long.parseLong(time);
      extra = extraValue;
      position = pos;
      attachment = attachmentValue;
   }

   public final String getContent()
   {
      return content;
   }

   public final int getType()
   {
      return type;
   }

   // Newest first
   public final int compareTo(Object obj)
   {
      // Equal timestamps compare as 0.
      long other = ((MessageItem)obj).timestamp;
      // Example: this.timestamp 200 and other 100 give -1, so this item sorts ahead of the older
      // one.
      return other < timestamp ? -1 : (other == timestamp ? 0 : 1);
   }

   public final long getTimestamp()
   {
      return timestamp;
   }

   public final String getExtra()
   {
      return extra;
   }

   public final long getPosition()
   {
      return position;
   }

   public final String getAttachment()
   {
      return attachment;
   }

   final MessageWidgetService service;
   /**
    * type stays 0 until one of the init methods runs.
    */
   public int type;
   public String threadId;
   public long timestamp;
   public String content;
   public long position;
   public String extra;
   public String attachment;
}
