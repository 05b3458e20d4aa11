/*
 * Declares a handler that applies an action to a view; each of the seven action kinds is a final
 * ActionInfo subclass with nothing beyond the inherited extras.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {

  abstract class ActionInfo {

	private static final Bundle EMPTY_BUNDLE = new Bundle();

	/**
	 * Unset until setExtras is called, so it may be null.
	 */
	Bundle extras;

    public void setExtras(Bundle extras) {
      this.extras = extras;
    }
  }

  final class DismissAction extends ActionInfo {
  }

  final class FocusAction extends ActionInfo {
  }

  final class SelectAction extends ActionInfo {
  }

  final class ScrollAction extends ActionInfo {
  }

  final class MoveAction extends ActionInfo {
  }

  final class ExpandAction extends ActionInfo {
  }

  final class CollapseAction extends ActionInfo {
  }

  boolean performAction(View view, ActionInfo actionInfo);
}
