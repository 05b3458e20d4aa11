/*
 * Gives tests two blocking helpers. until pumps the main looper between short sleeps until a
 * condition holds. answer starts a model search with callbacks that record the first result, then
 * waits on until for it.
 */
package com.galneren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.LabelSource;
import unnamed.SearchModel;
import unnamed.SortableSearchModel;
import unnamed.SortOrder;

/**
 * The tests' waits: the sites answer on other threads, and the app hands their answers on through
 * the main looper.
 */
public final class Waits {

	/** Runs the main looper until done holds, for at most twenty seconds; fails if it never does. */
	public static void until(BooleanSupplier done) {
		// There are at most 1000 rounds with a 20 ms sleep each, about twenty seconds plus the
		// time the idles take. The condition is checked before each round, so one that already
		// holds costs no wait.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/** What the source answers to a search (sort null: the plain search): its list, or its error message. */
	public static Object answer(SearchModel source, String key, int page, Integer pageSize, SortOrder sort) {
		AtomicReference<Object> answer = new AtomicReference<>();
		Function1<List<? extends LabelSource>, Unit> success = list -> {
			// compareAndSet keeps only the first answer, so a later success or error callback
			// cannot overwrite it.
			answer.compareAndSet(null, list);
			return Unit.INSTANCE;
		};
		Function1<String, Unit> error = message -> {
			answer.compareAndSet(null, message);
			return Unit.INSTANCE;
		};
		if (sort == null) {
			source.search(key, success, error, page, pageSize);
		} else {
			((SortableSearchModel) source).search(key, success, error, page, pageSize, sort);
		}
		until(() -> answer.get() != null);
		return answer.get();
	}
}
