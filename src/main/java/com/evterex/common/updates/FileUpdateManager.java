/*
 * Watches a set of files for changes by polling: the files named at construction plus every file
 * in a folder that a filter accepts. tick compares each watched file's presence, modification time
 * and length with the last tick's and tells its listener "Load" on the first tick and whenever a
 * file has appeared, changed or gone.
 */
package com.evterex.common.updates;

import com.evterex.common.interfaces.INotifyable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUpdateManager
{
    /**
     * Folder scanned on each tick
     */
    private File directory;

    /**
     * Picks the files in the folder to watch
     */
    private FilenameFilter filter;

    /**
     * Files watched whether or not the filter accepts them
     */
    private File[] files;

    /**
     * Modification time and length of each watched file at the last tick; null before the first
     */
    private Map<File, List<Long>> lastState;

    /**
     * @param directory Folder whose files the filter picks
     * @param filter    Accepts the names in the folder to watch
     * @param files     Further files to watch
     */
    public FileUpdateManager(File directory, FilenameFilter filter, File... files)
    {
        this.directory = directory;
        this.filter = filter;
        this.files = files;
    }

    /**
     * Checks the watched files, notifying "Load" on the first call and after any change
     */
    public void tick(INotifyable listener)
    {
        Map<File, List<Long>> state = new HashMap<File, List<Long>>();

        for (File file : this.files)
        {
            this.addState(state, file);
        }

        File[] matching = this.directory.listFiles(this.filter);

        if (matching != null)
        {
            for (File file : matching)
            {
                this.addState(state, file);
            }
        }

        if (!state.equals(this.lastState))
        {
            this.lastState = state;
            listener.notify("Load");
        }
    }

    private void addState(Map<File, List<Long>> state, File file)
    {
        if (file.isFile())
        {
            state.put(file, Arrays.asList(file.lastModified(), file.length()));
        }
    }
}
