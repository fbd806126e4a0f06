/*
 * Empty final public class with no fields or methods.
 */
package com.nd.commplatform.promot_obf;

public final class ConstantsHolder {
}
