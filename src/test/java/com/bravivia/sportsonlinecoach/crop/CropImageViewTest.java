package com.bravivia.sportsonlinecoach.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

	private CropImageView layOut(int width, int height) {
		CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		return view;
	}

	/** The frame is the largest of the asked ratio inside the margin; the bitmap covers it. */
	@Test
	public void cropFrameKeepsRatioInsideMargin() {
		// Avatar: 150:150 with margin 100 in 1000x1600 gives an 800x800 frame over an 800x800 bitmap.
		CropImageView view = layOut(1000, 1600);
		view.setCropSource(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), 150, 150, 100);
		Bitmap crop = view.getCropImage();
		assertEquals(800, crop.getWidth());
		assertEquals(800, crop.getHeight());

		// Album photo: 720:480 with no margin is bound by the width, 1000x666.
		view = layOut(1000, 1600);
		view.setCropSource(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888), 720, 480, 0);
		crop = view.getCropImage();
		assertEquals(1000, crop.getWidth());
		assertEquals(666, crop.getHeight());

		// A wide view binds the square frame by its height: 1000x500 less 50 gives 400x400, and a
		// 200x200 bitmap scaled up to cover it crops whole.
		view = layOut(1000, 500);
		view.setCropSource(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 1, 1, 50);
		crop = view.getCropImage();
		assertEquals(200, crop.getWidth());
		assertEquals(200, crop.getHeight());
	}

	@Test
	public void nothingToCropGivesNull() {
		// No bitmap (CropActivity found no picture).
		assertNull(layOut(1000, 1600).getCropImage());
		// A margin that leaves no room for a frame.
		CropImageView view = layOut(150, 150);
		view.setCropSource(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), 150, 150, 100);
		assertNull(view.getCropImage());
	}
}
