/*
 * Mutable width and height pair; both default to -1.
 */
package com.welvalor.sdk.config;

public class ImageSize {
	public int width = -1;

	public int height = -1;

}
