/*
 * Empty public class with no fields, methods or behavior.
 */
package com.nd.commplatform.promot_obf;

public class BaseMarker {

}
