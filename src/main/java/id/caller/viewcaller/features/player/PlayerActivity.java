package id.caller.viewcaller.features.player;

import id.caller.viewcaller.base.activities.BaseActivity;

import j.a.a.g.c_2;
import j.a.a.g.e_2;

public class PlayerActivity extends BaseActivity {

    @Override
    protected void openStartScreen() {
        AudioItem callData = getIntent().getParcelableExtra("audio_item");
        l.a.a_2.b("openFirstScreen AUDIO item %s", callData);
        // Without an "audio_item" extra there is nothing to play, so the activity closes instead
        // of opening an empty player screen.
        if (callData == null) {
            finish();
            return;
        }
        navigator.a(new c_2[]{new e_2("player", callData)});
    }

}
