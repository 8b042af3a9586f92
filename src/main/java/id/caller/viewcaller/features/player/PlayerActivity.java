/*
 * Opens the player screen by reading the AudioItem from the "audio_item" extra and replacing the
 * current screen with "player", passing that item along.
 */
package id.caller.viewcaller.features.player;

import id.caller.viewcaller.base.activities.BaseActivity;

import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;

import timber.log.Timber;

public class PlayerActivity extends BaseActivity {

    @Override
    protected void openStartScreen() {
        AudioItem callData = getIntent().getParcelableExtra("audio_item");
        Timber.e("openFirstScreen AUDIO item %s", callData);
        // If no item was passed, there is nothing to play, so the activity closes without
        // navigating.
        if (callData == null) {
            finish();
            return;
        }
        navigator.applyCommands(new Command[]{new Replace("player", callData)});
    }

}
