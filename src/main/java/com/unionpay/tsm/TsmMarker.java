/*
 * Marker interface with no members; implementing it only adds this type.
 */
package com.unionpay.tsm;

public interface TsmMarker {

}
