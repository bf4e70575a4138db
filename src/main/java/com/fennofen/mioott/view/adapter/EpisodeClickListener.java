/*
 * Handles a tap on an episode row and records the row position on the adapter. With no user signed
 * in, it hands an EpisodeCallback to openItemAfterLogin; otherwise it calls requestDownload
 * directly.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.play.R;

class EpisodeClickListener implements View.OnClickListener {

    final SeriesSelectionAdapter host;

    EpisodeClickListener(SeriesSelectionAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EpisodeVO episode = (EpisodeVO) view.getTag();
        // The view must carry the EpisodeVO as its default tag and the row index under
        // position_tag; a missing index fails the unboxing.
        int position = (Integer) view.getTag(R.id.position_tag);

        host.position = position;

        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new EpisodeCallback(this, episode, position),
                    host.activity, null);
            return;
        }
        host.requestDownload(episode, position);
    }

}
