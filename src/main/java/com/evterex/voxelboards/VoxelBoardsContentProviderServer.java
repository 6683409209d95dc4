/*
 * Provider whose run() does nothing, so pageContent stays null and contentGood stays false.
 */
package com.evterex.voxelboards;

public class VoxelBoardsContentProviderServer extends VoxelBoardsContentProvider
{
    /**
     * Constructor
     */
    public VoxelBoardsContentProviderServer(String pageName)
    {
        super(pageName);
    }
    
    @Override
    public void run()
    {
    }
}
