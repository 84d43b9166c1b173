/*
 * Stand-in for the login SDK's service error (the server refused the sign-in).
 */
package com.a.a;

public class e extends Throwable {
    public e(String message) {
        super(message);
    }
}
