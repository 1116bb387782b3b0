/*
 * Opens MineAlbumActivity when clicked. It keeps the AuthenticationFragment so it can use the
 * activity saved at attach time as the intent's context and start the screen through that
 * fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.MineAlbumActivity;

class AlbumClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    AlbumClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, MineAlbumActivity.class);
        fragment.startActivity(intent);
    }
}
