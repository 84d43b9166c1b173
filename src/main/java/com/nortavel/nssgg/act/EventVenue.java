/*
 * Venue of an event, parsed from a JSON string into street, city, state and country; getAddress
 * joins the non-empty parts with commas.
 */
package com.nortavel.nssgg.act;

import org.json.JSONException;
import org.json.JSONObject;

final class EventVenue
{
  String city;
  String country;
  final EventDetailsPageActivity activity;
  String state;
  String street;

  public EventVenue(EventDetailsPageActivity activity, String json)
  {
    this.activity = activity;
    String logMessage = "EventVenue: " + json;
    try
    {
      JSONObject jobj = new JSONObject(json);
      // optString yields an empty string for a missing key. After a parse failure the fields stay
      // null, and getAddress skips both cases.
      this.street = jobj.optString("street");
      this.city = jobj.optString("city");
      this.country = jobj.optString("country");
      this.state = jobj.optString("state");
    }
    catch (JSONException e)
    {
      String errorMessage = "Parse venue error: " + e;
    }
  }

  public final String getAddress()
  {
    // Parts are appended in the order street, city, state, country. For example, street S, city C,
    // no state and country N give S, C, N.
    StringBuilder sb = new StringBuilder();
    if ((this.street != null) && (!this.street.equals("")))
      sb.append(this.street);
    if ((this.city != null) && (!this.city.equals("")))
      sb.append(", ").append(this.city);
    if ((this.state != null) && (!this.state.equals("")))
      sb.append(", ").append(this.state);
    if ((this.country != null) && (!this.country.equals("")))
      sb.append(", ").append(this.country);
    return sb.toString();
  }
}
