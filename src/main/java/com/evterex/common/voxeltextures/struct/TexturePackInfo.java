/*
 * A texture pack named in a region file: the regex its file name in the game's texture pack list
 * must match in full, and the URL to download it from when no pack matches ("" for none). The
 * manager records the local and temporary files of a download here, and counts failed renames.
 */
package com.evterex.common.voxeltextures.struct;

import java.io.File;
import java.util.regex.Pattern;

public class TexturePackInfo
{
    private String name;

    private String fileNameRegex;

    private Pattern fileNamePattern;

    private String downloadUrl;

    /**
     * Where the downloaded pack goes once renamed
     */
    private File localFile;

    /**
     * Where the download is written while in progress
     */
    private File downloadTempFile;

    private int renameTries = 0;

    /**
     * @param fileNameRegex Regex for the pack's file name; the pattern is compiled here
     * @param downloadUrl   Download URL, "" for none
     */
    public TexturePackInfo(String name, String fileNameRegex, String downloadUrl)
    {
        this.name = name;
        this.fileNameRegex = fileNameRegex;
        this.fileNamePattern = Pattern.compile(fileNameRegex);
        this.downloadUrl = downloadUrl;
    }

    public String getName()
    {
        return this.name;
    }

    public String getFileNameRegex()
    {
        return this.fileNameRegex;
    }

    public String getDownloadUrl()
    {
        return this.downloadUrl;
    }

    /**
     * True if the whole file name matches the regex
     */
    public boolean matches(String fileName)
    {
        return this.fileNamePattern.matcher(fileName).matches();
    }

    public File getLocalFile()
    {
        return this.localFile;
    }

    public void setLocalFile(File localFile)
    {
        this.localFile = localFile;
    }

    public File getDownloadTempFile()
    {
        return this.downloadTempFile;
    }

    public void setDownloadTempFile(File downloadTempFile)
    {
        this.downloadTempFile = downloadTempFile;
    }

    public int getRenameTries()
    {
        return this.renameTries;
    }

    public void setRenameTries(int renameTries)
    {
        this.renameTries = renameTries;
    }
}
