package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;

class RefreshListener implements View.OnClickListener
{
    final ServiceFragment fragment;

    RefreshListener(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(final View v)
    {
        fragment.submit();
    }
}
