/*
 * Checked exception without a message, thrown by LauncherFuncDefault.
 */
package com.selbezo.pesdk.launcher.exception;

public class LauncherNotSupportException extends Exception {
}
