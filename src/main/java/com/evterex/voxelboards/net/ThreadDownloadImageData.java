/*
 * Starts a ThreadDownloadImage for the given path as soon as the object is built. That thread
 * later fills this object's a field or reports failure to the content provider.
 */
package com.evterex.voxelboards.net;

import com.evterex.voxelboards.VoxelBoardsContentProvider;

import unnamed.bfu;
import unnamed.bfw;

public class ThreadDownloadImageData extends bfu {

    public ThreadDownloadImageData(String path, bfw imageBuffer, VoxelBoardsContentProvider contentProvider) {
        super("http://images.example/null", null);
        new ThreadDownloadImage(this, path, imageBuffer, contentProvider).start();
    }
}
