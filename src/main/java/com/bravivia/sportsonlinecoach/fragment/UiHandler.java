package com.bravivia.sportsonlinecoach.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UiHandler extends Handler
{
    final ServiceFragment presenter;

    UiHandler(ServiceFragment pres)
    {
        this.presenter = pres;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what==0)
        {
            Toast.makeText(presenter.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        else if(msg.what==1)
        {
            presenter.refreshCoachSlots();
        }
        else  if(msg.what==2)
        {
            presenter.loadGymServices();
        }
    }
}
