/*
 * Stand-in for the login SDK's sign-in dialog: asks for an e-mail and password, gets an access
 * token for them from the Facebook server's oauth/access_token (AppConfig.serverUrl points it at
 * the stand-in server) and completes the listener with a Bundle holding access_token and
 * expires_in. A refused sign-in reports a(e) with the server's error text, an unreachable server
 * a(a), Cancel a().
 */
package com.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nortavel.social.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class c {
    private final Activity activity;
    private final d listener;

    public c(Activity activity, d listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        final EditText email = new EditText(activity);
        email.setHint("E-mail");
        final EditText password = new EditText(activity);
        password.setHint("Password");
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(email);
        fields.addView(password);
        new AlertDialog.Builder(activity).setTitle("Facebook").setView(fields)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(email.getText().toString(), password.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a();
                    }
                })
                .show();
    }

    private void signIn(final String email, final String password) {
        new Thread() {
            public void run() {
                String url = AppConfig.serverUrl("https://graph.facebook.com/oauth/access_token?email="
                        + Uri.encode(email) + "&password=" + Uri.encode(password));
                final Bundle values = new Bundle();
                final String reply;
                final boolean signedIn;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream()
                            : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    reply = body.toString("UTF-8");
                    signedIn = connection.getResponseCode() == 200;
                } catch (final IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.a(new a(e.toString()));
                        }
                    });
                    return;
                }
                if (signedIn) {
                    // access_token=...&expires=...
                    for (String pair : reply.split("&")) {
                        String[] kv = pair.split("=", 2);
                        values.putString(kv[0].equals("expires") ? "expires_in" : kv[0],
                                kv.length > 1 ? Uri.decode(kv[1]) : "");
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (values.containsKey("access_token")) {
                            listener.a(values);
                        } else {
                            listener.a(new e(errorText(reply)));
                        }
                    }
                });
            }
        }.start();
    }

    /** The message of the server's error reply ({"error":{"message":..}}), else the reply itself. */
    private static String errorText(String reply) {
        try {
            return new JSONObject(reply).getJSONObject("error").getString("message");
        } catch (JSONException e) {
            return reply;
        }
    }
}
