/*
 * Applies startup loading results that arrive as messages. what 1 shows the text of msg.obj as a
 * short toast. what 2 to 6 each record the version in arg1, then save the ArrayList in obj through
 * the matching helper method. Other what values are ignored.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class StartupDataHandler extends Handler {

	final MainActivity activity;

	StartupDataHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null here, because toString is called on it.
		if (msg.what == 1) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			// The version is stored before the list, with msg.arg1 passed through. The helper is closed
			// after every save.
			activity.updatePrefs.setCityVersion(msg.arg1);
			// obj must be an ArrayList. Its element type is not checked here and must suit the
			// save method it is passed to.
			final ArrayList list = (ArrayList) msg.obj;
			activity.databaseHelper.saveRegions(list);
			activity.databaseHelper.close();
		} else if (msg.what == 3) {
			activity.updatePrefs.setAdvertisementVersion(msg.arg1);
			final ArrayList list = (ArrayList) msg.obj;
			activity.databaseHelper.saveAdvertisements(list);
			activity.databaseHelper.close();
		} else if (msg.what == 4) {
			activity.updatePrefs.setCoachProjectVersion(msg.arg1);
			final ArrayList list = (ArrayList) msg.obj;
			activity.databaseHelper.saveCoachProjectTypes(list);
			activity.databaseHelper.close();
		} else if (msg.what == 5) {
			activity.updatePrefs.setSparringProjectVersion(msg.arg1);
			final ArrayList list = (ArrayList) msg.obj;
			activity.databaseHelper.saveSparringProjectTypes(list);
			activity.databaseHelper.close();
		} else if (msg.what == 6) {
			activity.updatePrefs.setVenueBusinessVersion(msg.arg1);
			final ArrayList list = (ArrayList) msg.obj;
			activity.databaseHelper.saveVenueBusinessTypes(list);
			activity.databaseHelper.close();
		}
	}

}
