/*
 * A shared zero-argument function that does nothing and returns Unit; it is passed as the callback
 * argument to ChooserKt.showLinkChooser when a magnet link is tapped.
 */
package com.galneren.search.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyBottomSheetCallback extends Lambda implements Function0 {
    public static final EmptyBottomSheetCallback INSTANCE = new EmptyBottomSheetCallback();

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    EmptyBottomSheetCallback() {
        // Arity 0 is declared to the Kotlin Lambda base class, matching Function0.
        super(0);
    }

    public final void doNothing() {
    }
}
