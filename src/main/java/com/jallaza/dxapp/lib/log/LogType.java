/*
 * Kinds of log a model carries; file and string models use SYSTEM.
 */
package com.jallaza.dxapp.lib.log;

public enum LogType {

    SYSTEM,
    TXT,
    MDP
}
