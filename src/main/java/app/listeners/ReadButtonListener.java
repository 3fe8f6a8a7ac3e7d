/*
 * Read button handler for a title screen. For a paid title with no signed-in user it shows a
 * toast, then stops if access is missing; otherwise a paid title with no user gets the login
 * prompt.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;
import android.wl.paidlib.activity.TitleDescriptionActivity;

public final class ReadButtonListener implements View.OnClickListener
{
	public final TitleDescriptionActivity activity;

	@Override
	public void onClick(View view)
	{
		TitleDescriptionActivity activity = this.activity;
		String userId = activity.userId;
		if(userId == null && activity.price > 0.0)
		{
			Toast.makeText(activity.getApplicationContext(), "If you have purchased this then please login to read complete issue", 1).show();
		}
		TitleDescriptionActivity activity1 = this.activity;
		// With price 10 and no access the method returns right after the toast, so the login
		// prompt never shows in that case.
		if(activity1.price > 0.0 && !activity1.hasAccess)
		{
			return;
		}
		// Reaching here means a free title or granted access; a free title with no user does
		// nothing.
		if(userId == null)
		{
			TitleDescriptionActivity activity2 = this.activity;
			if(activity2.price > 0.0)
			{
				activity2.showLoginPrompt();
			}
		}
	}
	
	public ReadButtonListener(TitleDescriptionActivity activity1)
	{
		this.activity = activity1;
		
	}
}
