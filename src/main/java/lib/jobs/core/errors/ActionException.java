package lib.jobs.core.errors;

/**
 * Declared by action handlers (PreviewLoader.startPreview) whose work may fail.
 */
public class ActionException extends Exception {
}
