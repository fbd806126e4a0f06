/*
 * Holds two int temperatures, low and height, in public fields that the getters and setters also
 * reach.
 */
package com.ralrazo.CommData;

/**
 * 气温实体类
 *
 */
public class Temp {
	public int low;
	public int height;
	public int getHeight() {
		return height;
	}
	public int getLow() {
		return low;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setLow(int low) {
		this.low = low;
	}
	
	
}
