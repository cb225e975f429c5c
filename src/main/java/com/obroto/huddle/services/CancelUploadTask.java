/*
 * Wraps one upload task so that its cancel(true) cleanup runs as a Runnable on the service's
 * executor.
 */
package com.obroto.huddle.services;

class CancelUploadTask implements Runnable {
    final UploadTask task;

    CancelUploadTask(DocumentUploadService service, UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cancel(true);
    }
}
