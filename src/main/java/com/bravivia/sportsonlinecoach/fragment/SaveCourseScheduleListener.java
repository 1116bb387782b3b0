/*
 * Save-button handler that hands the whole course schedule submission to the fragment's submit
 * method.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;

class SaveCourseScheduleListener implements View.OnClickListener
{
    final ServiceFragment fragment;

    SaveCourseScheduleListener(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(final View v)
    {
        fragment.submit();
    }
}
