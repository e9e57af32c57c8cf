/* Stand-in for Google's round line end (see GoogleMap). */
package com.google.android.gms.maps.model;

public class RoundCap {
}
