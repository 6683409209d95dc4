/*
 * Receives named notifications, such as "Load" from a FileUpdateManager when the files it
 * watches should be (re)loaded.
 */
package com.evterex.common.interfaces;

public interface INotifyable
{
    /**
     * @param message What happened, e.g. "Load"
     * @param params  Details of the notification, if any
     */
    public void notify(String message, Object... params);
}
