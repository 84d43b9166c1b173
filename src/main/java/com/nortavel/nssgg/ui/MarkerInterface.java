/*
 * Declares an interface with no methods, so implementing it only tags a type.
 */
package com.nortavel.nssgg.ui;

public interface MarkerInterface {

}
