/*
 * Runs on its looper's thread and turns messages from the fragment's worker threads into UI
 * actions. what 0 toasts obj, what 1 refreshes coach slots, and what 2 reloads gym services; any
 * other code is ignored.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UiHandler extends Handler
{
    final ServiceFragment fragment;

    UiHandler(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what==0)
        {
            Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        else if(msg.what==1)
        {
            fragment.refreshCoachSlots();
        }
        else  if(msg.what==2)
        {
            fragment.loadGymServices();
        }
    }
}
