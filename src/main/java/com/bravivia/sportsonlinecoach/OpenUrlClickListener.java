package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final SetActivity activity;

    OpenUrlClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.updatePrefs.getAppClientUrl();
        // A null or empty URL makes the click do nothing.
        if (url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
