/*
 * Stand-in for the login SDK's dialog error (the sign-in page could not be shown).
 */
package com.a.a;

public class a extends Throwable {
    public a(String message) {
        super(message);
    }
}
