/*
 * Holds three int constants, 0 to 2, that fit as positions in the three-element int array also
 * declared here.
 */
package com.bravivia.sportsonlinecoach;

public final class RoundedImageViewAttrs {
	public static final int roundedimageview_border_inside_color = 1;
	public static final int roundedimageview_border_outside_color = 2;
	public static final int roundedimageview_border_thickness = 0;
	public static final int[] roundedimageview = new int[] {
			2130771968, 2130771969, 2130771970
	};
}
