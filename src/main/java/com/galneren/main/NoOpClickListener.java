/*
 * A dialog click listener that ignores every click, shared through one INSTANCE for buttons that
 * need no action.
 */
package com.galneren.main;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
