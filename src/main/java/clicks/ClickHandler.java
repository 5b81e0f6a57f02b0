/*
 * Builds the main screen's popup menu on a click and then acts on the picked item. The same object
 * serves as both the click listener and the menu listener, so both steps read the same kind and
 * target.
 */
package clicks;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import it.brivivik.android.batteryace.DesignActivity;
import it.brivivik.android.batteryace.MainActivity;
import it.brivivik.android.batteryace.SettingsActivity;
import it.brivivik.android.batteryacefree.R;

/**
 * Click listener by kind: kind 7 is the main screen's miniMenu, a popup with Settings, the widget
 * designer and the autostart help.
 */
public final class ClickHandler implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	public final int kind;
	public final Object target;

	public ClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 7:
				PopupMenu popup = new PopupMenu((MainActivity) target, view);
				Menu menu = popup.getMenu();
				// Item ids 1 to 3 must match the cases in onMenuItemClick; the order argument
				// keeps the menu in this order.
				menu.add(Menu.NONE, 1, 0, R.string.menu_settings);
				menu.add(Menu.NONE, 2, 1, R.string.menu_designer);
				menu.add(Menu.NONE, 3, 2, R.string.menu_autostart);
				popup.setOnMenuItemClickListener(this);
				popup.show();
				break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (kind) {
			case 7:
				MainActivity activity = (MainActivity) target;
				switch (item.getItemId()) {
					case 1:
						activity.startActivity(new Intent(activity, SettingsActivity.class));
						return true;
					case 2:
						activity.startActivity(new Intent(activity, DesignActivity.class));
						return true;
					case 3:
						// Null is passed because showAutostart does not use its view argument.
						activity.showAutostart(null);
						return true;
				}
				break;
		}
		// False reports an unmatched id or kind as not handled.
		return false;
	}
}
