/*
 * Two-value enumeration naming the input modes emoji and keyboard.
 */
package com.ralrazo.scenelib.fragment;

enum FragmentInputMode
{
	emoji, keyboard;
}
