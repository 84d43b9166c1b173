/*
 * Sends requests to a remote social-network API and turns its replies into strings or ApiException
 * errors. The constructor builds one pooled HTTP client, and graphRequest, restRequest and
 * executeRestGet send GET and POST calls through it. uploadVideo and uploadPhoto instead open
 * their own HttpURLConnection and write a multipart body by hand. setAccessToken must be called
 * before the upload and graph methods, which refuse to run without a token and add it, with
 * format=json, to the caller's Bundle. Every reply read through the shared client passes through
 * checkJsonError, and POST and executeRestGet replies also pass through checkStatus, so service
 * errors surface as ApiException codes.
 */
package com.nortavel.nssgg.webservice;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.nortavel.social.AppConfig;
import com.nortavel.social.ProgressCallback;
import com.nortavel.nssgg.util.ImageUtils;
import com.nortavel.nssgg.util.PooledConnManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one HTTP client and one access token per instance; the network methods block the calling
 * thread until the whole reply is read.
 */
public final class FacebookClient
{
  /**
   * Connection pool shared by httpClient; it is built from the same httpParams, so the limits set
   * in the constructor apply to every request.
   */
  private ClientConnectionManager connManager;
  private HttpClient httpClient;
  private HttpParams httpParams;
  /**
   * Null until setAccessToken is called; uploadVideo, uploadPhoto and graphRequest throw
   * ApiException code 190 while it is null, but executeRestGet does not read it.
   */
  private String accessToken;

  public FacebookClient()
  {
    // The pool may hold up to 100 connections in total, and every request speaks HTTP/1.1.
    httpParams = new BasicHttpParams();
    ConnManagerParams.setMaxTotalConnections(this.httpParams, 100);
    HttpProtocolParams.setVersion(this.httpParams, HttpVersion.HTTP_1_1);

    // Waits at most 60 seconds to open a connection; no read timeout is set here, so a stalled
    // reply can block for longer.
    int timeoutConnection = 60000;
    HttpConnectionParams.setConnectionTimeout(this.httpParams, 
      timeoutConnection);

    // Maps plain http to port 80 and https to port 443, so URLs without a port reach the usual
    // defaults.
    SchemeRegistry schReg = new SchemeRegistry();
    schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 
      80));
    schReg.register(new Scheme("https", 
      SSLSocketFactory.getSocketFactory(), 443));

    this.connManager = new PooledConnManager(this.httpParams, schReg);
    ((PooledConnManager)this.connManager).setDefaultMaxPerRoute();
    // NoConnectionReuseStrategy closes each connection after its response instead of keeping it
    // alive for the next request.
    this.httpClient = new DefaultHttpClient(this.connManager, this.httpParams);
    ((DefaultHttpClient)this.httpClient)
      .setReuseStrategy(new NoConnectionReuseStrategy());
  }

  /**
   * Accepts only status 200; any other code, even another 2xx such as 201, is logged and thrown as
   * an ApiException of type "HTTP" carrying that status code.
   */
  private static void checkStatus(HttpResponse response) throws ApiException
  {
    switch (response.getStatusLine().getStatusCode())
    {
    case 200:
      break;
    default:
      Log.e("FacebookAPI", "HTTP Error:" + 
        response.getStatusLine().getStatusCode());

      throw new ApiException(
        response.getStatusLine().toString(), "HTTP", 
        response.getStatusLine().getStatusCode());
    }
  }

  /**
   * Writes the bitmap as a JPEG at quality 90 and returns whether compress succeeded; any
   * exception, including a null bitmap, yields false instead of being thrown. The stream is closed
   * in either case.
   */
  private static boolean saveBitmap(Bitmap bm, File f) {
    boolean result = false;
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(f);
      result = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    if (out != null)
      try {
        out.close(); } catch (IOException e1) {
        e1.printStackTrace();
      }
    return result;
  }

  /**
   * Checks in a fixed order, and the first match wins: "false" gives code -1011; an "error" object
   * gives its message and type with code 0; then error_code with error_msg, error_code alone,
   * error_msg alone, and error_reason. A null reply makes equals throw a NullPointerException, and
   * a non-numeric error_code makes parseInt throw; callers turn both into code -10001. Text that
   * is not a JSON object throws JSONException, which callers treat as a plain reply.
   */
  private static void checkJsonError(String jsonResponse) throws ApiException, JSONException {
    if (jsonResponse.equals("false"))
    {
      throw new ApiException("request failed", "REQUEST", -1011);
    }

    // A bare "true" is wrapped so it can be parsed as a JSON object
    if (jsonResponse.equals("true")) {
      // org.json accepts the unquoted key, so this parses to an object with no error fields and
      // passes every check.
      jsonResponse = "{value : true}";
    }
    JSONObject json = new JSONObject(jsonResponse);

    if (json.has("error")) {
      JSONObject error = json.getJSONObject("error");
      throw new ApiException(error.getString("message"), error
        .getString("type"), 0);
    }
    if ((json.has("error_code")) && (json.has("error_msg")))
    {
      throw new ApiException(json.getString("error_msg"), "", 
        Integer.parseInt(json.getString("error_code")));
    }
    if (json.has("error_code")) {
      throw new ApiException("request failed", "", Integer.parseInt(json
        .getString("error_code")));
    }

    if (json.has("error_msg")) {
      throw new ApiException(json.getString("error_msg"));
    }

    if (json.has("error_reason"))
      throw new ApiException(json.getString("error_reason"));
  }

  /**
   * Joins the entries as key=value pairs separated by "&" and URL-encodes only the values, in
   * keySet order. For example {method:"a b", format:"json"} gives "method=a%20b&format=json". A
   * null Bundle gives an empty string.
   */
  private static String encodeParams(Bundle parameters)
  {
    if (parameters != null) {
      boolean first = true;
      StringBuilder outStr = new StringBuilder();
      for (String key : parameters.keySet()) {
        if (first)
          first = false;
        else {
          outStr.append("&");
        }
        outStr.append(key).append("=").append(Uri.encode(parameters.getString(key)));
      }

      return outStr.toString();
    }

    return "";
  }

  /**
   * Stores the token used by later upload and graph calls; it is not validated here.
   */
  public final void setAccessToken(String str)
  {
    this.accessToken = str;
  }

  /**
   * Sends a GET to the REST endpoint by calling graphRequest with a null path, so it needs the
   * access token and adds it to the Bundle. A Bundle without a "method" key is rejected before
   * anything is sent.
   */
  public final String restRequest(Bundle parameters) throws ApiException
  {
    if (parameters.containsKey("method")) {
      return graphRequest(null, parameters, "GET");
    }

    throw new IllegalArgumentException("API method must be specified. (parameters must contain key \"method\" and value). See http://developers.facebook.com/docs/reference/rest/");
  }


  /**
   * Sends the Bundle as a GET query to the REST endpoint without adding the access token or
   * format, so the caller must supply them. The reply is unzipped when the server says it is gzip,
   * read fully, and then checked for status and JSON errors in that order.
   */
  public final String executeRestGet(Bundle parameters) throws ApiException
  {
    String jsonResponse = null;
    try {
      String url = AppConfig.serverUrl("https://api.facebook.com/restserver.php?" + 
        encodeParams(parameters));
      HttpGet httpGet = new HttpGet(url);
      // Asks for gzip; the Content-Encoding check below unwraps the stream only when the server
      // actually compressed it.
      httpGet.addHeader("Accept-Encoding", "gzip");

      HttpResponse response = this.httpClient.execute(httpGet);

      HttpEntity entity = response.getEntity();
      try {
        InputStream is = entity.getContent();
        Header ceheader = response.getFirstHeader("Content-Encoding");
        if ((ceheader != null) && 
          (ceheader.getValue().equalsIgnoreCase("gzip"))) {
          String contentEncode = "contentEncode:" + ceheader.getValue();

          is = new GZIPInputStream(is);
        }

        Reader r = new InputStreamReader(is);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[256];

        int size = 0;
        // read returns -1 at end of stream, so the loop stops there; a read of 0 would also end
        // it.
        while ((size = r.read(buffer)) > 0)
          sb.append(buffer, 0, size);
        jsonResponse = sb.toString();
      } catch (IOException e) {
        e.printStackTrace();
        jsonResponse = null;
      }

      if (entity != null) {
        // Consuming the entity releases the connection back to the pool before any error is
        // thrown.
        entity.consumeContent();
      }
      response.setEntity(null);

      checkStatus(response);
      checkJsonError(jsonResponse);

    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      throw new ApiException("API Request: ClientProtocolException", 
        "HTTP", -1006);
    } catch (SSLException e) {
      throw new ApiException("API request: SSLException", "HTTP", -1023);
    } catch (JSONException e) {
      // a response that is not JSON is returned as it is
    } catch (IOException e) {
      e.printStackTrace();
      throw new ApiException("API Request: IOException", "HTTP", -1006);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ApiException("API request: Exception", "REQUEST", -10001);
    }

    return jsonResponse;
  }

  /**
   * Posts a video file as a single multipart part to the video REST endpoint and returns the
   * trimmed reply text without checking it for errors. The token and format are added to the
   * caller's Bundle and sent in the query string, not in the body.
   */
  public final String uploadVideo(String videoPath, Bundle parameters) throws ApiException
  {
    if (this.accessToken == null) {
      Log.e("FacebookAPI", "Access Token should not be null.");
      throw new ApiException("Invalid OAuth 2.0 Access Token", 
        "UPLOAD VIDEO", 190);
    }
    if (videoPath == null) {
      throw new ApiException("VideoPath should not be null", 
        "UPLOAD VIDEO", -1005);
    }

    // The extension becomes the part's MIME subtype: "clip.MP4" gives "mp4" and so video/mp4. A
    // path with no dot yields the whole path, because lastIndexOf returns -1.
    String videoType = videoPath.substring(videoPath.lastIndexOf(".") + 1);
    videoType = videoType.toLowerCase();

    String videoTypeLog = "videoType:" + videoType;

    parameters.putString("access_token", this.accessToken);
    parameters.putString("format", "json");

    String BOUNDARY = "SoMeTeXtWeWiLlNeVeRsEe";
    String encodedParams = encodeParams(parameters);

    String url = AppConfig.serverUrl("https://api-video.facebook.com/restserver.php?" + 
      encodedParams);
    try
    {
      URL restUrl = new URL(url);

      HttpURLConnection httpUrlConn = (HttpURLConnection)restUrl
        .openConnection();
      httpUrlConn.setDoInput(true);
      httpUrlConn.setDoOutput(true);
      httpUrlConn.setUseCaches(false);

      httpUrlConn.setRequestMethod("POST");

      httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
      httpUrlConn.setRequestProperty("Charset", "UTF-8");

      // Each part opens with "--" plus the boundary and CRLF; after the file data the closing line
      // adds "--" after the boundary.
      String tmpStr = "--" + BOUNDARY + "\r\n";

      String MULTIPART = "multipart/form-data;boundary=" + BOUNDARY;
      httpUrlConn.setRequestProperty("Content-Type", MULTIPART);

      // Opening the output stream sends the request headers, so every request property must be set
      // before this call.
      DataOutputStream dos = new DataOutputStream(
        httpUrlConn.getOutputStream());

      dos.writeBytes(tmpStr);
      dos.writeBytes("Content-Disposition: form-data; filename=\"upload_photo");
      dos.writeBytes(videoType + "\"");
      dos.writeBytes("\r\n");
      dos.writeBytes("Content-Type: video/");
      dos.writeBytes(videoType);
      dos.writeBytes("\r\n\r\n");

      FileInputStream fis = new FileInputStream(videoPath);
      byte[] buffer = new byte[20480];
      int count = 0;
      float currTotalRead = 0.0F;
      String readLog = "readBuffer,availableSize=" + fis.available();

      // The file is copied in 20480-byte chunks until read returns -1.
      while ((count = fis.read(buffer)) != -1) {
        dos.write(buffer, 0, count);
        currTotalRead += count;
        String progresslog = "upload progress:" + currTotalRead;
      }
      // The CRLF ends the file data before the closing boundary line.
      dos.writeBytes("\r\n");

      dos.writeBytes("--" + BOUNDARY + "--\r\n");

      fis.close();
      dos.flush();

      // Reading the input stream waits for the server's answer; each byte is mapped to one char.
      InputStream is = httpUrlConn.getInputStream();
      int ch;
      StringBuffer b = new StringBuffer();
      while ((ch = is.read()) != -1) {
        b.append((char)ch);
      }

      String uploadResult = b.toString();
      uploadResult = uploadResult.trim();

      String resultLog = "Upload video result:" + uploadResult;
      dos.close();
      return uploadResult;
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      throw new ApiException("Upload Video: ClientProtocolException", "HTTP", 
        -1006);
    } catch (SSLException e) {
      throw new ApiException("Upload Video: SSLException", "HTTP", -1006);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ApiException("Upload Video: IOException", "HTTP", -1006);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ApiException("Upload Video: Exception", "REQUEST", -10001);
    }
  }

  /**
   * Re-encodes the image as a JPEG temp file, posts it as a multipart upload with a method field
   * and an optional "aid" field, and reports progress to callback when one is given. The temp file
   * is deleted only after a successful upload, so it stays on disk when an exception is thrown.
   */
  public final String uploadPhoto(String imagePath, Bundle parameters, ProgressCallback callback) throws ApiException
  {
    if (this.accessToken == null) {
      Log.e("FacebookAPI", "Access Token should not be null.");
      throw new ApiException("Invalid OAuth 2.0 Access Token", 
        "UPLOAD PHOTO", 190);
    }
    if (imagePath == null) {
      throw new ApiException("PhotoPath should not be null", 
        "UPLOAD PHOTO", -1005);
    }

    Bitmap orgImage;

    // The decoded bitmap is re-encoded as JPEG below, so the uploaded file is always a JPEG
    // whatever the source format.
    orgImage = ImageUtils.decodeSampledBitmap(imagePath, 1440);

    // The temp name comes from the source path's hash code, so uploading the same path again
    // overwrites the same temp file.
    String tempImagePath = "data/data/com.nortavel.nssgg/" + "ImageCached" + "/" + "upload_temp_" + imagePath.hashCode() + ".jpg";
    File saveFile = new File(tempImagePath);
    // If decoding returned null, compress throws inside saveBitmap, which returns false, so the
    // upload stops with code -1005.
    if (!saveBitmap(orgImage, saveFile)) {
      throw new ApiException("Cannot transfer photo to temp format", 
        "UPLOAD PHOTO", -1005);
    }
    // recycle runs only after the JPEG is saved, freeing the bitmap's pixel memory before the
    // upload starts.
    orgImage.recycle();
    

    // tempImagePath always ends in ".jpg", so imageType is "jpg" and the support check below
    // passes.
    String imageType = tempImagePath.substring(tempImagePath.lastIndexOf(".") + 1);
    imageType = imageType.toLowerCase();

    boolean supportFlag = false;
    for (String item : SUPPORTED_IMAGE_TYPES) {
      if (item.equals(imageType)) {
        supportFlag = true;
      }
    }
    if (!supportFlag) {
      throw new ApiException("Image type is not supported", 
        "UPLOAD PHOTO", -1013);
    }

    parameters.putString("access_token", this.accessToken);
    parameters.putString("format", "json");

    String BOUNDARY = "SoMeTeXtWeWiLlNeVeRsEe";

    String encodedParams = encodeParams(parameters);
    String url = AppConfig.serverUrl("https://api.facebook.com/restserver.php?" + 
      encodedParams);
    try
    {
      URL restUrl = new URL(url);

      HttpURLConnection httpUrlConn = (HttpURLConnection)restUrl
        .openConnection();
      httpUrlConn.setDoInput(true);
      httpUrlConn.setDoOutput(true);
      httpUrlConn.setUseCaches(false);

      httpUrlConn.setRequestMethod("POST");

      httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
      httpUrlConn.setRequestProperty("Charset", "UTF-8");

      String tmpStr = "--" + BOUNDARY + "\r\n";

      String MULTIPART = "multipart/form-data;boundary=" + BOUNDARY;
      httpUrlConn.setRequestProperty("Content-Type", MULTIPART);

      DataOutputStream dos = new DataOutputStream(
        httpUrlConn.getOutputStream());

      // The first part names the remote method; it goes in the body even though the query string
      // also carries the Bundle's entries.
      dos.writeBytes(tmpStr);
      dos.writeBytes("Content-Disposition: form-data; name=\"method\"");
      dos.writeBytes("\r\n\r\n");
      dos.writeBytes("facebook.photos.upload");
      dos.writeBytes("\r\n");

      // The album id is sent as its own form part only when the caller put an "aid" entry in the
      // Bundle.
      if (parameters.containsKey("aid")) {
        dos.writeBytes(tmpStr);
        dos.writeBytes(" Content-Disposition: form-data; name=\"aid\"");
        dos.writeBytes("\r\n\r\n");
        dos.writeBytes(parameters.getString("aid"));
        dos.writeBytes("\r\n");
      }

      dos.writeBytes(tmpStr);
      dos.writeBytes("Content-Disposition: form-data; filename=\"upload_photo");
      dos.writeBytes(imageType + "\"");
      dos.writeBytes("\r\n");
      dos.writeBytes("Content-Type: image/");
      dos.writeBytes(imageType);
      dos.writeBytes("\r\n\r\n");

      FileInputStream fis = new FileInputStream(tempImagePath);
      byte[] buffer = new byte[20480];
      int count = 0;
      float totalRead = 0.0F;
      // available() is taken as the file's total size, so the ratio below is the share of the file
      // written so far.
      int totalSize = fis.available();
      while ((count = fis.read(buffer)) != -1)
      {
        dos.write(buffer, 0, count);
        totalRead += count;

        if (callback != null) {
          // progress stays below 1.0 until the server has answered
          float progress = 
            totalRead / (float)totalSize;
          // For example, with totalSize 100000 the first 20480-byte chunk gives 0.2048; the final
          // chunk would give 1.0 but is capped at 0.99.
          if (progress > 0.99F) progress = 0.99F;
          callback.onProgress(progress);
        }
      }
      dos.writeBytes("\r\n");

      dos.writeBytes("--" + BOUNDARY + "--\r\n");

      fis.close();
      dos.flush();

      InputStream is = httpUrlConn.getInputStream();
      int ch;
      StringBuffer b = new StringBuffer();
      while ((ch = is.read()) != -1) {
        b.append((char)ch);
      }

      String uploadResult = b.toString();
      uploadResult = uploadResult.trim();

      dos.close();

      // Only the re-encoded copy is deleted; the caller's original image is left untouched.
      if (saveFile.exists()) {
        saveFile.delete();
      }

      if (callback != null) {
        // 1.0 is reported only after the server's reply has been read in full.
        callback.onProgress(1.0F);
      }
      return uploadResult;
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      throw new ApiException("Upload Photo: ClientProtocolException", "HTTP", 
        -1006);
    } catch (SSLException e) {
      throw new ApiException("Upload Photo: SSLException", "HTTP", -1006);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ApiException("Upload Photo: IOException", "HTTP", -1006);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ApiException("Upload Photo: Exception", "REQUEST", -10001);
    }
  }

  /**
   * graphPath is appended directly to the base address, so it must begin with "/", for example
   * "/me/feed"; null selects the REST endpoint instead. httpMethod must be "GET" or "POST". A GET
   * reply gets only the JSON error check, while a POST reply also gets the status check. Any other
   * method sends nothing and then throws code -1005.
   */
  public final String graphRequest(String graphPath, Bundle parameters, String httpMethod) throws ApiException
  {
    if (this.accessToken == null) {
      Log.e("FacebookAPI", "Access Token should not be null.");
      throw new ApiException("Invalid OAuth 2.0 Access Token", "REQUEST", 
        190);
    }
    // These entries are written into the caller's Bundle, so they remain there after the call.
    parameters.putString("access_token", this.accessToken);
    parameters.putString("format", "json");

    String jsonResponse = null;
    String url = null;
    try {
      // without a graph path the old REST endpoint is used
      if (graphPath == null)
        url = AppConfig.serverUrl("https://api.facebook.com/restserver.php");
      else {
        url = AppConfig.serverUrl("https://graph.facebook.com" + graphPath);
      }

      // For a GET, every Bundle entry becomes part of the query string.
      if (httpMethod.equals("GET")) {
        String encodeParams = encodeParams(parameters);
        url = url + "?" + encodeParams;
        HttpGet httpGet = new HttpGet();
        httpGet.addHeader("Accept-Encoding", "gzip");
        httpGet.setURI(URI.create(url));

        HttpResponse response = this.httpClient.execute(httpGet);
        HttpEntity entity = response.getEntity();
        try {
          InputStream is = entity.getContent();
          Header ceheader = response.getFirstHeader("Content-Encoding");
          if ((ceheader != null) && 
            (ceheader.getValue().equalsIgnoreCase("gzip"))) {
            String contentEncode = "contentEncode:" + ceheader.getValue();

            is = new GZIPInputStream(is);
          }

          Reader r = new InputStreamReader(is);
          StringBuilder sb = new StringBuilder();
          char[] buffer = new char[256];

          int size = 0;
          while ((size = r.read(buffer)) > 0)
            sb.append(buffer, 0, size);
          jsonResponse = sb.toString();
        } catch (IOException e) {
          e.printStackTrace();
          jsonResponse = null;
        }

        if (entity != null) {
          entity.consumeContent();
        }
        response.setEntity(null);

        checkJsonError(jsonResponse);
      }

      if (httpMethod.equals("POST")) {
        List formparams = new ArrayList();
        HttpPost httpPost = new HttpPost();
        httpPost.addHeader("Accept-Encoding", "gzip");

        // The file named by "uploadPhoto" becomes the raw request body with a multipart/form-data
        // content type. The key is removed before the query is built, so the file path is not sent
        // as a parameter.
        if (parameters.containsKey("uploadPhoto")) {
          File uploadFile = new File(parameters.getString("uploadPhoto"));
          FileEntity fileEntity = new FileEntity(uploadFile, 
            "multipart/form-data");
          httpPost.setEntity(fileEntity);

          parameters.remove("uploadPhoto");
        }

        for (String key : parameters.keySet()) {
          formparams.add(new BasicNameValuePair(key, parameters
            .getString(key)));
        }

        String encodeParams = encodeParams(parameters);

        // For a POST, the other parameters also travel in the query string rather than in the
        // body.
        url = url + "?" + encodeParams;

        httpPost.setURI(URI.create(url));

        String log = "" + httpPost.getURI();
        HttpResponse response = this.httpClient.execute(httpPost);

        HttpEntity entity = response.getEntity();
        try {
          InputStream is = entity.getContent();
          Header ceheader = response.getFirstHeader("Content-Encoding");
          if ((ceheader != null) && 
            (ceheader.getValue().equalsIgnoreCase("gzip"))) {
            String contentEncode = "contentEncode:" + ceheader.getValue();

            is = new GZIPInputStream(is);
          }

          Reader r = new InputStreamReader(is);
          StringBuilder sb = new StringBuilder();
          char[] buffer = new char[256];

          int size = 0;
          while ((size = r.read(buffer)) > 0)
            sb.append(buffer, 0, size);
          jsonResponse = sb.toString();
        } catch (IOException e) {
          e.printStackTrace();
          jsonResponse = null;
        }

        if (entity != null) {
          entity.consumeContent();
        }
        response.setEntity(null);

        checkStatus(response);
        checkJsonError(jsonResponse);
      }
    }
    catch (ClientProtocolException e) {
      e.printStackTrace();
      throw new ApiException("API Request: ClientProtocolException", 
        "HTTP", -1006);
    } catch (SSLException e) {
      throw new ApiException("API request: SSLException", "HTTP", -1023);
    } catch (JSONException e) {
      // a response that is not JSON is returned as it is
    } catch (IOException e) {
      e.printStackTrace();
      throw new ApiException("API Request: IOException", "HTTP", -1006);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ApiException("API request: Exception", "REQUEST", -10001);
    }

    // This check runs after the try block, so it is reached only when neither branch ran; a null
    // httpMethod never gets here, because equals throws first and ends as code -10001.
    if ((!httpMethod.equals("GET")) && (!httpMethod.equals("POST"))) {
      Log.e("FacebookAPI", 
        "HTTP method must be specified. (GET or POST)");

      throw new ApiException(
        "HTTP method must be specified. (GET or POST)", "REQUEST", -1005);
    }

    return jsonResponse;
  }

  /**
   * Lower-case extensions accepted by uploadPhoto; the lowered imageType is compared with each
   * entry exactly.
   */
  private static final String[] SUPPORTED_IMAGE_TYPES = { 
    "gif", "jpg", "png", "psd", "tiff", "jp2", "iff", "wbmp", "xbm" };
}
