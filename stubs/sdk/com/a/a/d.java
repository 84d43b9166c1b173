/*
 * Stand-in for the login SDK's dialog listener: a() cancel, a(Bundle) complete with the values the
 * dialog returned (access_token), a(a) dialog error, a(e) service error.
 */
package com.a.a;

import android.os.Bundle;

public interface d {
    void a();

    void a(Bundle values);

    void a(a error);

    void a(e error);
}
