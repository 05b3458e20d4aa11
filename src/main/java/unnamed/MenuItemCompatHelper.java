/*
 * Static helpers that set menu item attributes across Android versions. Each setter sends the call
 * to SupportMenuItem when the item implements it. Otherwise the description, tooltip, shortcut and
 * icon tint setters fall back to the platform MenuItem method only on API 26 (O) or later and do
 * nothing on older releases.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

public final class MenuItemCompatHelper {

	public static MenuItem setActionProvider(MenuItem item, ActionProvider provider) {
		if (item instanceof SupportMenuItem) {
			return ((SupportMenuItem) item).setActionProvider(provider);
		} else {
			// Unlike the other setters, this one logs a warning and hands back the unchanged item,
			// so callers using the return value still get a valid item.
			Log.w(TAG, "setActionProvider: item does not implement SupportMenuItem; ignoring");
			return item;
		}
	}

	private static final String TAG = "MenuItemCompat";

	public static void setContentDescription(MenuItem item, CharSequence contentDescription) {
		// The SupportMenuItem check comes first, so compat items use their own implementation on
		// every API level, including 26 and above.
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setContentDescription(contentDescription);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setContentDescription(contentDescription);
		}
	}

	public static void setTooltipText(MenuItem item, CharSequence tooltipText) {
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setTooltipText(tooltipText);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setTooltipText(tooltipText);
		}
	}

	public static void setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setNumericShortcut(numericChar, numericModifiers);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setNumericShortcut(numericChar, numericModifiers);
		}
	}

	/**
	 * On a plain MenuItem below API 26, both the character and the modifiers are silently dropped.
	 */
	public static void setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setAlphabeticShortcut(alphaChar, alphaModifiers);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setAlphabeticShortcut(alphaChar, alphaModifiers);
		}
	}

	public static void setIconTintList(MenuItem item, ColorStateList tintList) {
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setIconTintList(tintList);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setIconTintList(tintList);
		}
	}

	public static void setIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
		if (item instanceof SupportMenuItem) {
			((SupportMenuItem) item).setIconTintMode(tintMode);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			item.setIconTintMode(tintMode);
		}
	}
}
