package com.bravivia.sportsonlinecoach.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.bravivia.sportsonlinecoach.AlbumActivity;
import com.bravivia.sportsonlinecoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureAdapterTest {

	/** Taps select up to the picker's max_count; a further tap is refused, a tap on a pick undoes it. */
	@Test
	public void selectionStopsAtMaxCount() {
		Intent intent = new Intent().putExtra("max_count", 2);
		AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		PictureAdapter adapter = new PictureAdapter(activity, Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg"),
				R.layout.album_grid_item, activity);
		FrameLayout parent = new FrameLayout(activity);
		View[] cells = new View[3];
		for (int i = 0; i < 3; i++) {
			cells[i] = adapter.getView(i, null, parent);
			cells[i].performClick();
		}
		Button finish = (Button) activity.findViewById(R.id.album_tv_finish);

		assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"), PictureAdapter.selectedPaths);
		assertTrue(finish.isEnabled());
		assertEquals("完成(2/2)", finish.getText().toString());
		CheckBox third = (CheckBox) adapter.getView(2, cells[2], parent).findViewById(R.id.checkbox);
		assertFalse(third.isChecked());

		cells[0].performClick();
		cells[2].performClick();
		assertEquals(Arrays.asList("/p/b.jpg", "/p/c.jpg"), PictureAdapter.selectedPaths);

		// Closing the picker drops the selection.
		adapter.release();
		assertTrue(PictureAdapter.selectedPaths.isEmpty());
	}
}
