package unnamed;

import android.os.Message;

import com.crashlytics.android.Crashlytics;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.App;
import com.galneren.R;

import java.util.ArrayList;

public final class AppExtensionsKt {

	/**
	 * One dispatcher is shared by every startTask call, so all task results pass through the same
	 * handler.
	 */
	private static final MessageDispatcher taskHandler = new MessageDispatcher();

	private static final ArrayList<Object> pendingItems = new ArrayList<>();

	public static final String getString( BaseModel<? extends PresenterLifecycle> model, int id) {
		String string = App.Companion.getAppContext().getString(id);
		return string;
	}

	public static final String getRESULT_EMPTY( BaseModel<? extends PresenterLifecycle> model) {
		String string = App.Companion.getAppContext().getString(R.string.c1);
		return string;
	}

	/**
	 * reportException acts only on the Throwable; the empty tag and the first argument do not
	 * change what is printed or logged.
	 */
	public static final void report(final Exception report) {

		reportException(report, "", (Throwable) report);
	}

	public static final void report(final Throwable report) {

		reportException(report, "", report);
	}

	// In debug builds the stack trace is printed instead of being sent to Crashlytics.
	public static final void reportException(Object reportException, String tag, Throwable e) {
		if (App.Companion.isDebug()) {
			e.printStackTrace();
			return;
		}
		Crashlytics.logException(e);
	}

	public static final MessageDispatcher getTaskHandler() {
		return taskHandler;
	}

	// Runs the task on a new thread and hands its (what, obj) result to the task handler.
	public static final void startTask( final BaseModel<? extends PresenterLifecycle> model,  final ResultProvider<? extends kotlin.Pair<Integer, ? extends Object>> backgroundTask,  final TaskCallback<? super Integer, Object, kotlin.Unit> onTaskFinished) {
		Thread t = new Thread() {
			public void run() {
				super.run();
				// The task must return a Pair whose first element is a Number; anything else
				// throws ClassCastException on this worker thread and the callback never runs.
				kotlin.Pair result = (kotlin.Pair) backgroundTask.get2();
				Message message = new Message();
				// A result of (3, list) arrives with what 3 and obj list.
				message.what = ((Number) result.getFirst()).intValue();
				message.obj = result.getSecond();
				AppExtensionsKt.getTaskHandler().dispatch(message, onTaskFinished);
			}
		};
		t.start();
	}

}
