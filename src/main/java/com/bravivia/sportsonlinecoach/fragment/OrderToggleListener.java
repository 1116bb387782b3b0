/*
 * Handles taps on the fragment's gym switch. Turning it off needs confirmation through a dialog;
 * turning it on does not.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

class OrderToggleListener implements View.OnClickListener
{
    final ServiceFragment fragment;

    OrderToggleListener(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(final View v)
    {
        // The switch's selected state is read but not changed here. Both branches only set
        // desiredPickOrder and leave the rest to startPickOrderStatusUpdate.
        if(fragment.gymSwitch.isSelected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            LinearLayout layout = (LinearLayout) fragment.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
            TextView textView = layout.findViewById(R.id.tv_view_dialog_message);
            textView.setText(fragment.getResources().getString(R.string.activity_service_confirm_stop));

            builder.setView(layout);

            // Listeners.
            OrderToggleConfirmListener confirmListener = new OrderToggleConfirmListener(this);
            OrderToggleDismissListener dismissListener = new OrderToggleDismissListener(this);

            // Yes sets desiredPickOrder to false and starts the update; no only closes the dialog.
            builder.setPositiveButton(fragment.getResources().getString(R.string.activity_service_yes), confirmListener);
            builder.setNegativeButton(fragment.getResources().getString(R.string.activity_service_no), dismissListener);
            builder.show();
        }
        else
        {
            // Enabling skips the dialog and requests the update immediately.
            fragment.desiredPickOrder = true;
            fragment.startPickOrderStatusUpdate();
        }
    }
}
