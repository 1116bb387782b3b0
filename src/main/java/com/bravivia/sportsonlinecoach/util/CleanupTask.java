/*
 * Runnable whose only work is calling cleanup on the shared AlbumManager instance.
 */
package com.bravivia.sportsonlinecoach.util;

/**
 * 清理线程
 */
class CleanupTask implements Runnable {
    @Override
    public void run() {
        AlbumManager.instance.cleanup();
    }
}
