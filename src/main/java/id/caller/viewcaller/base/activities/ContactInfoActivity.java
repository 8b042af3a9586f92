/*
 * Opens the contact info screen for a contact described by intent extras, and finishes at once
 * when no contact id was given.
 */
package id.caller.viewcaller.base.activities;

import app.calls.model.GroupInfo;

import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;

public class ContactInfoActivity extends BaseActivity {

	@Override
	protected void openStartScreen() {

		long contactId = getIntent().getLongExtra("contact_info", -1);
		String number = getIntent().getStringExtra("contact_info_alt");
		String name = getIntent().getStringExtra("contact_info_name");

		// -1 is the getLongExtra default, so a missing "contact_info" extra ends the activity
		// before any fragment is shown.
		if (contactId == -1) {
			finish();
			return;
		}

		navigator.applyCommands(
				new Command[]{new Replace("info", new GroupInfo(contactId, name, number))}
		);

	}
}
