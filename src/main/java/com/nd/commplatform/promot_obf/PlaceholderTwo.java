/*
 * Empty class that declares no members and extends Object directly.
 */
package com.nd.commplatform.promot_obf;

public class PlaceholderTwo extends Object {
}
