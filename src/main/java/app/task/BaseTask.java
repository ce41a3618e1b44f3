package app.task;

import ads.AdLoadCallback;

/**
 * Ad load callback type that case 0 of TaskRunnable casts its fourth field to.
 */
public abstract class BaseTask extends AdLoadCallback {}
