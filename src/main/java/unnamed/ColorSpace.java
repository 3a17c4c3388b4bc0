/*
 * Lists the two color space values callers can choose from.
 */
package unnamed;

/**
 * Valid values for color space
 */
public enum ColorSpace {
	SRGB,
	DISPLAY_P3
}
