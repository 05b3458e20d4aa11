/*
 * Signal throwable: when MainLoopGuard catches one, it stops re-entering the main loop.
 */
package com.galneren.common;

public final class QuitLooperException extends Throwable {
}
